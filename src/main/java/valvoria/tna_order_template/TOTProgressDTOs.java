package valvoria.tna_order_template;

/**
 * The progress states of an order template, read and written by constant name.
 */
public interface TOTProgressDTOs {

    enum TotDefinitionState {
        NOT_DEFINED,
        DEFINED
    }

    enum TotCompletionState {
        NOT_STARTED,
        IN_PROGRESS,
        COMPLETED
    }
}
