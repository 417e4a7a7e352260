/*
 * Represents the steps and stages of a TNA template as either one of a fixed set of enum constants
 * or a free-form custom value, and converts both to and from JSON text. Each deserializer reads
 * the current JSON value as a tree and takes its text. It then looks that text up against the enum
 * display names, ignoring case. The two lenient deserializers wrap unmatched text in a custom
 * object, while the two strict ones throw. Serialization goes through the `@JsonValue` toString of
 * every type, which emits the display name, so fixed and custom values share the same plain-string
 * JSON shape and round-trip to the same text.
 */
package valvoria.tna_template;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import lombok.AllArgsConstructor;
import lombok.SneakyThrows;
import lombok.Value;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;

/**
 * Serves only as a namespace: types nested in an interface are implicitly public and static, so
 * callers refer to them as `TnaStepDTOs.FixedTnaStep` and so on.
 */
public interface TnaStepDTOs {

    /**
     * Lenient step reader: any text yields a step, and unknown names become custom steps instead
     * of errors.
     */
    class TnaStepDeserializer extends JsonDeserializer<TnaStep> {

        @Override
        public TnaStep deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
            // Reading the value as a tree and calling asText also accepts non-string scalars, so a
            // JSON number such as 42 becomes the step name "42".
            String stepName = ((JsonNode) parser.readValueAsTree()).asText();
            // For example, "psd/ production start date/ sewing start date" resolves to PSD, while
            // "Dyeing Check" becomes a CustomTnaStep named "Dyeing Check".
            return TnaStep.fromString(stepName);
        }
    }

    /**
     * Strict step reader for fields that must hold a predefined step.
     */
    class FixedTnaStepDeserializer extends JsonDeserializer<FixedTnaStep> {

        @SneakyThrows
        @Override
        public FixedTnaStep deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
            String stepName = ((JsonNode) parser.readValueAsTree()).asText();
            // Matching is on the full display text, so "Greige Booking" works but the constant
            // name "GREIGE_BOOKING" does not.
            return FixedTnaStep.fromStepName(stepName)
                    .orElseThrow(() -> new Exception("Invalid Fixed step name: " + stepName + " received."));
        }
    }

    /**
     * Common type for fixed and custom steps, so collections and fields can hold either kind.
     */
    interface TnaStep {
        String getName();

        /**
         * A fixed match always takes precedence, so a custom step built through this method never
         * carries a name that equals a fixed step's name ignoring case.
         */
        static TnaStep fromString(String stepName) {
            Optional<FixedTnaStep> fixedStep = FixedTnaStep.fromStepName(stepName);
            // A null name matches no constant, because equalsIgnoreCase(null) is false. It
            // therefore produces a CustomTnaStep holding null, since @Value adds no null check.
            return fixedStep.isPresent()?fixedStep.get():new CustomTnaStep(stepName);
        }
    }

    /**
     * Lombok generates the private enum constructor that stores the display string in stepName.
     */
    @AllArgsConstructor
   enum FixedTnaStep implements TnaStep {
        GREIGE_BOOKING("Greige Booking"),
        ORDER_RECEIPT("Order Receipt"),
        FABRIC_MRL("Fabric MRL"),
        INTERLINING_MRL("Interlining MRL"),
        TRIM_MRL("Trim MRL"),
        DROP_DEAD_DATE_FOR_TRIM_INDENT_RELEASE("Drop Dead Date For Trim Indent Release"),
        POLYBAG_AND_CARTON_BOOKING_DATE("Polybag And Carton Booking Date"),
        INTERLINING_COMPATIBILITY_REPORT("Interlining Compatibility Report"),
        THREAD_COMPATIBILITY_REPORT("Thread Compatibility Report"),
        GCR_REPORT("GCR Report"),
        NEEDLE_COMPATIBILITY_REPORT("Needle Compatibility Report"),
        FABRIC_RM_APPROVAL("Fabric RM Approval"),
        COLOUR_AND_STRIKEOFF_SUBMISSION_R1("Colour And Strikeoff Submission - R1"),
        COLOUR_AND_STRIKEOFF_COMMENTS_R1("Colour And Strikeoff Comments - R1"),
        COLOUR_AND_STRIKEOFF_SUBMISSION_R2("Colour And Strikeoff Submission - R2"),
        COLOUR_AND_STRIKEOFF_COMMENTS_R2("Colour And Strikeoff Comments - R2"),
        PROTO_COMMENTS("Proto Comments"),
        HANDLOOM_SUBMISSION("Handloom Submission"),
        HANDLOOM_APPROVAL("Handloom Approval"),
        SIZE_SET_PATTERN("Size Set Pattern"),
        LAB_DIP_SUBMISSION("Lab Dip Submission"),
        LAB_DIP_APPROVAL("Lab Dip Approval"),
        LAB_DIP_SUBMISSION_R1("Lab Dip Submission - R1"),
        LAB_DIP_COMMENTS_R1("Lab Dip Comments - R1"),
        LAB_DIP_SUBMISSION_R2("Lab Dip Submission - R2"),
        LAB_DIP_COMMENTS_R2("Lab Dip Comments - R2"),
        FIT_SUBMISSION_R1("Fit Submission - R1"),
        FIT_COMMENTS_R1("Fit Comments - R1"),
        FIT_SUBMISSION_R2("Fit Submission - R2"),
        FIT_COMMENTS_R2("Fit Comments - R2"),
        THREE_D_CAD_APPROVAL("3D Cad Approval"),
        FOB_SUBMISSION("FOB Submission"),
        FOB_APPROVAL("FOB Approval"),
        EMBROIDERY_SUBMISSION("Embroidery Submission"),
        EMBROIDERY_APPROVAL("Embroidery Approval"),
        WASH_SUBMISSION("Wash Submission"),
        WASH_APPROVAL("Wash Approval"),
        WASH_SEND("Wash Send"),
        WASH_RECEIVED("Wash Received"),
        PRINT_SUBMISSION("Print Submission"),
        PRINT_APPROVAL("Print Approval"),
        EMBROIDERY_SUBMISSION_PRINT_SUBMISSION("Embroidery Submission/ Print Submission"),
        EMBROIDERY_APPROVAL_PRINT_APPROVAL("Embroidery Approval/ Print Approval"),
        TRIM_SUBMISSION("Trim Submission"),
        TRIM_APPROVAL("Trim Approval"),
        BULK_SHADEBAND_SUBMISSION("Bulk Shadeband Submission"),
        BULK_SHADEBAND_APPROVAL("Bulk Shadeband Approval"),
        FPT_SUBMISSION("FPT Submission"),
        FPT_APPROVAL("FPT Approval"),
        INITIAL_SAMPLE_SUBMIT("Initial-Sample Submit"),
        SEALER_SAMPLE("Sealer Sample"),
        SEALER_SAMPLE_APPROVAL("Sealer Sample Approval"),
        PP_SAMPLE_SUBMISSION("PP Sample Submission"),
        PP_SAMPLE_APPROVAL("PP Sample Approval"),
        SAMPLE_APPROVAL("Sample Approval"),
        GPT_SUBMISSION("GPT Submission"),
        GPT_APPROVAL("GPT Approval"),
        TUP_SUBMISSION("TUP Submission"),
        TUP_APPROVAL("TUP Approval"),
        GOLD_SEAL_SUBMISSION("Gold Seal Submission"),
        GOLD_SEAL_APPROVAL("Gold Seal Approval"),
        AD_SAMPLE_SUBMISSION("AD Sample Submission"),
        AD_SAMPLE_APPROVAL("AD Sample Approval"),
        PROTO_SAMPLE_SUBMISSION("Proto Sample Submission"),
        PROTO_SAMPLE_APPROVAL("Proto Sample Approval"),
        BULK_FABRIC_EX_MILL("Bulk Fabric Ex-Mill"),
        FABRIC_INHOUSE("Fabric Inhouse"),
        FINAL_SEWING_TRIM_INDENT_ISSUED_DATE("Final Sewing Trim Indent Issued Date"),
        SEWING_TRIM_INHOUSE("Sewing Trim Inhouse"),
        FINAL_PACKING_TRIM_INDENT_ISSUED_DATE("Final Packing Trim Indent Issued Date"),
        PACKING_TRIM_INHOUSE("Packing Trim Inhouse"),
        PRODUCTION_PACKAGE_DATE("Production Package Date"),
        PRE_PRODUCTION_MEETING("Pre Production Meeting"),
        SIZE_SET_DATE("Size Set Date"),
        /**
         * The whole combined string is the identifier, so plain "PCD" does not match here and
         * becomes a custom step through fromString.
         */
        PCD("Bulk Cutting/ PCD/ Planned Cutting Date"),
        PSD("PSD/ Production Start Date/ Sewing Start Date"),
        PED("PED/ Production End Date/ Sewing End Date"),
        TOP_SUBMISSION("TOP Submission"),
        TOP_APPROVAL("TOP Approval"),
        FINISHING_AND_PACKING_START("Finishing And Packing Start"),
        FINISHING_AND_PACKING_END("Finishing and Packing End"),
        FINAL_INSPECTION("Final Inspection"),
        BUYER_AUDIT("Buyer Audit"),
        /**
         * Likewise, only the full text "Ex-factory/ Shipment Date/ Cut off/ Vessel Forwarding"
         * resolves to EX_FACTORY.
         */
        EX_FACTORY("Ex-factory/ Shipment Date/ Cut off/ Vessel Forwarding"),
        CP_MAKING("CP Making"),
        RISK_ANALYSIS("Risk Analysis"),
        MELANGE_YARN_BOOKING_AT_SUPPLIER("Melange Yarn Booking At Supplier"),
        TRIMS_DETAILS("Trims Details"),
        FAB_LAB_DIP_SUBMISSION_TO_BUYER("Fab Lab Dip Submission To Buyer"),
        FAB_LAB_DIP_APPROVAL_FROM_BUYER("Fab Lab Dip Approval From Buyer"),
        YARN_DIP_SUBMISSION_TO_BUYER("Yarn Dip Submission To Buyer"),
        YARN_DIP_APPROVAL_FROM_BUYER("Yarn Dip Approval From Buyer"),
        AOP_STRIKE_OFF_SUBMISSION_TO_BUYER("AOP Strike Off Submission To Buyer"),
        AOP_STRIKE_OFF_APPROVAL_BUYER("AOP Strike Off Approval Buyer"),
        VAP_STRIKE_OFF_SUBMISSION_TO_BUYER("VAP Strike Off Submission To Buyer"),
        VAP_STRIKE_OFF_AND_GRADING_APPROVAL_BUYER("VAP Strike Off And Grading Approval Buyer"),
        SPECIAL_ACC_SUBMISSION("Special Acc Submission"),
        SPECIAL_ACC_APPROVAL("Special Acc Approval"),
        FABRIC_SUBMISSION_IF_ANY_TO_BUYER("Fabric Submission If Any To Buyer"),
        DESIGN_FABRIC_TRIAL_RUN_RFD_INHOUSE("Design Fabric Trial Run RFD In-House"),
        FILE_TO_PATTERN_MASTER_FOR_PATTERN_TO_CAD("File To Pattern Master For Pattern To CAD"),
        FABRIC_PROGRAMMING("Fabric Programming"),
        TRIMS_PROGRAMMING("Trims Programming"),
        MERCH_BUDGET("Merch Budget"),
        FIT_SAMPLE_SUBMISSION("Fit Sample Submission"),
        FIT_SAMPLE_APPROVAL("Fit Sample Approval"),
        RED_SEAL_SAMPLE_SUBMISSION("Red Seal Sample Submission"),
        RED_SEAL_SAMPLE_APPROVAL("Red Seal Sample Approval"),
        RATE_APPROVAL_YARN_FABRIC("Rate Approval Yarn Fabric"),
        YARN_PO("Yarn PO"),
        FABRIC_PO("Fabric PO"),
        YARN_INHOUSE("Yarn In-House"),
        PURCHASE_FABRIC_INHOUSE("Purchase Fabric In-House"),
        YARN_DYEING_SENT("Yarn Dyeing Sent"),
        DYED_YARN_INWARD("Dyed Yarn Inward"),
        KNITTING_START("Knitting Start"),
        GREIGE_DELIVERY_TO_DYEING_OR_WASHING("Greige Delivery To Dyeing Or Washing"),
        SOLID_FABRIC_INWARD("Solid Fabric Inward"),
        YARN_DYED_FABRIC_INWARD("Yarn Dyed Fabric Inward"),
        SOLID_FABRIC_SENT_TO_AOP_SUPPLIER("Solid Fabric Sent To AOP Supplier"),
        AOP_FABRIC_INWARD("AOP Fabric Inward"),
        FABRIC_READY_FOR_CUTTING("Fabric Ready For Cutting"),
        RATE_APPROVAL_TRIMS("Rate Approval Trims"),
        SEWING_TRIMS_SUBMISSION("Sewing Trims Submission"),
        SEWING_TRIMS_APPROVAL("Sewing Trims Approval"),
        ACC_PO("Acc PO"),
        ACC_INWARD("Acc Inward"),
        SPECIAL_ACC_PO("Special Acc PO"),
        SPECIAL_ACC_INWARD("Special Acc Inward"),
        CARTOON_BOX_POLYBAG_MEASUREMENT_GIVEN_TO_PURCHASE("Cartoon Box, Poly Bag Measurement Given To Purchase"),
        PACKING_TRIMS_SUBMISSION("Packing Trims Submission"),
        PACKING_TRIMS_APPROVAL("Packing Trims Approval"),
        PP_GREEN_SEAL_SAMPLE_SUBMISSION("PP/ Green Seal Sample Submission"),
        PP_GREEN_SEAL_SAMPLE_APPROVAL("PP/ Green Seal Sample Approval"),
        ALL_SIZE_PATTERN("All Size Pattern"),
        WORK_ORDER_FILE("Work Order File"),
        CUTTING_TO_PACKING("Cutting To Packing"),
        CUTTING_START("Cutting Start"),
        CUTTING_END("Cutting End"),
        PRINTING_START("Printing Start"),
        PRINTING_END("Printing End"),
        EMBROIDERY_START("Embroidery Start"),
        EMBROIDERY_END("Embroidery End"),
        READY_FOR_SEWING("Ready For Sewing"),
        QA_CLEARANCE("QA Clearance"),
        FILE_RETURN_TO_MERCH_DEPT("File Return To Merch Dept"),
        TESTING_REPORT_AND_APPROVAL_FABRIC("Testing Report & Approval - Fabric"),
        SEWING_THREAD("Sewing Thread"),
        BUTTON("Button"),
        RIVET("Rivet"),
        LINING("Lining"),
        FUSING("Fusing"),
        CORD_STOPPER("Cord Stopper"),
        ELASTIC("Elastic"),
        ALL_TYPE_OF_LABELS("All Type of Labels"),
        ZIPPER("Zipper"),
        HOOK_AND_LOOP("Hook & Loop"),
        D_RING("D Ring"),
        TWILL_TAPE("Twill Tape"),
        POLYFILL("Polyfill"),
        HEAT_TRANSFER_STICKER("Heat Transfer Sticker"),
        SEAM_SEALING_TAPE("Seam Sealing Tape"),
        EYELETS("Eyelets"),
        QUICK_RELEASE_BUCKLE("Quick Release Buckle"),
        ADJUSTER("Adjuster"),
        CORD("Cord"),
        REFLECTIVE_TAPE("Reflective Tape"),
        HANGER("Hanger"),
        HANGTAG("Hangtag"),
        NOTICE_PAPER("Notice Paper"),
        PAPER_BOARD("Paper Board"),
        PIN_CLIP("Pin/Clip"),
        KIMBLE("Kimble"),
        COLLAR_STAND("Collar Stand"),
        CARTON_TAPE("Carton Tape"),
        CARTON("Carton"),
        CARTON_STICKER("Carton Sticker"),
        POLYBAG_STICKER("Polybag Sticker"),
        BARCODE_UPC_STICKER("Barcode, UPC Sticker"),
        SILICA_GEL("Silica Gel"),
        WRAPPING_FILM("Wrapping Film"),
        WATER_SOLVENT("Water Solvent"),
        CARD_SHEET("Card Sheet"),
        HANGER_SIZER("Hanger Sizer"),
        TESTING_REPORT_AND_APPROVAL_TRIMS("Testing Report & Approval - Trims"),
        /**
         * Upper-case text still matches mixed-case input because the lookup ignores case.
         */
        PRE_PRODUCTION_SAMPLE_PPS_AND_APPROVAL("PRE PRODUCTION SAMPLE/ PPS/ & APPROVAL"),
        PRODUCTION_PLANNING_AND_LINE_SET_UP("Production Planning & Line Set Up"),
        CUT_PANEL_AND_INSPECTION("Cut Panel & Inspection"),
        FINISHING_PROCESS("Finishing Process"),
        PACKING_LIST_CREATION("Packing List Creation"),
        PACKING_LABELLING_AND_DISPATCH("Packing, Labelling & Dispatch"),
        EMBROIDERY("Embroidery"),
        MATERIAL_INSPECTION("Material Inspection"),
        POLYBAG("Polybag"),
        PRINTING("Printing"),
        PRINTING_AND_EMBROIDERY("Printing & Embroidery"),
        PP_SAMPLE_REQUISITION("PP Sample Requisition"),
        PP_TECH_PACK("PP Tech Pack"),
        PP_PATTERN_READY("PP Pattern Ready"),
        PP_SAMPLE_FABRIC("PP Sample Fabric"),
        PP_SAMPLE_LAST_TRIMS("PP Sample Last Trims"),
        PP_SAMPLE_CUT("PP Sample Cut"),
        PP_SAMPLE_SEWING_START("PP Sample Sewing Start"),
        PP_SAMPLE_SEWING_END("PP Sample Sewing End"),
        PP_SAMPLE_SEND_TO_WASH("PP Sample Send To Wash"),
        PP_SAMPLE_RECEIVED_FROM_WASH("PP Sample Received From Wash"),
        PP_SAMPLE_READY("PP Sample Ready"),
        PP_SAMPLE_SENT("PP Sample Sent"),
        COMMENTS_APPROVAL_RECEIVED("Comments/Approval Received"),
        FILE_HANDOVER("File Handover"),
        FABRICS_INSPECTION("Fabrics Inspection"),
        TRIMS_AND_ACCESSORIES_INSPECTION("Trims & Accessories Inspection"),
        SIZE_SET_CUTTING("Size Set Cutting"),
        SIZE_SET_COMPLETION("Size Set Completion"),
        PP_MEETING("PP Meeting"),
        PILOT_CUTTING("Pilot Cutting"),
        PILOT_COMPLETION("Pilot Completion"),
        BULK_INPUT("Bulk Input"),
        IN_LINE_INSPECTION("In-Line Inspection"),
        PRE_FINAL_INSPECTION("Pre-Final Inspection");

        /**
         * The single source for this constant's JSON form, lookup key and getName result.
         */
        private final String stepName;

        /**
         * Serialization writes this display text, for example "Greige Booking", not the enum
         * constant name.
         */
        @JsonValue
        @Override
        public String toString() {
            return stepName;
        }

        public String getStepName() {
            return stepName;
        }

        /**
         * Scans every constant on each call, comparing the whole string without trimming. Input
         * with a leading or trailing space, or a null, therefore returns an empty Optional.
         */
        public static Optional<FixedTnaStep> fromStepName(String stepName) {
            return Arrays.stream(FixedTnaStep.values())
                    .filter(step -> step.getStepName().equalsIgnoreCase(stepName))
                    .findFirst();
        }

        /**
         * Returns the same value as getStepName and satisfies the TnaStep contract.
         */
        @Override
        public String getName() {
            return stepName;
        }

        /**
         * These accessors name the fixed anchor steps, so callers can depend on the method rather
         * than on a specific constant.
         */
        public static FixedTnaStep getSewingStartDateStep() {
            return FixedTnaStep.PSD;
        }

        public static FixedTnaStep getPlannedCuttingDateStep() {
            return FixedTnaStep.PCD;
        }

        public static FixedTnaStep getExFactoryStep() {
            return EX_FACTORY;
        }

        public static FixedTnaStep getSewingEndDateStep() {
            return PED;
        }
    }

    @Value
    @AllArgsConstructor(onConstructor_ = @JsonCreator)
    class CustomTnaStep implements TnaStep {
        String name;

        @Override
        public String getName() {
            return name;
        }

        /**
         * Emits the bare name, matching the fixed steps' JSON form, so a JSON list can mix both
         * kinds indistinguishably.
         */
        @JsonValue
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Lenient stage reader: unknown stage text becomes a CustomTnaStage instead of an error.
     */
    class TnaStageDeserializer extends JsonDeserializer<TnaStage> {

        @Override
        public TnaStage deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
            // As with steps, asText turns a scalar such as a number into its text form before the
            // lookup.
            String stageName = ((JsonNode) parser.readValueAsTree()).asText();
            return TnaStage.fromString(stageName);
        }
    }

    /**
     * Strict stage reader: text that matches no FixedTnaStage display name fails.
     */
    class FixedTnaStageDeserializer extends JsonDeserializer<FixedTnaStage> {

        @SneakyThrows
        @Override
        public FixedTnaStage deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
            String stage = ((JsonNode) parser.readValueAsTree()).asText();
            // For example, "production" resolves to PRODUCTION, while "Pre-Production" matches
            // nothing and throws.
            return FixedTnaStage.fromStageName(stage)
                    .orElseThrow(() -> new Exception("Invalid Fixed stage name " + stage + " received:"));
        }
    }

    /**
     * Common type for fixed and custom stages, parallel to TnaStep.
     */
    interface TnaStage {
        String getName();

        /**
         * Fixed names take precedence, so for example "order booking" resolves to ORDER_BOOKING
         * rather than becoming a custom stage.
         */
        static TnaStage fromString(String stage) {
            Optional<FixedTnaStage> enumStage = FixedTnaStage.fromStageName(stage);
            // A null or unmatched stage text is wrapped as a CustomTnaStage holding that text
            // unchanged.
            return enumStage.isPresent()?enumStage.get():new CustomTnaStage(stage);
        }
    }

    /**
     * Lombok generates the private constructor that stores the display text in stage.
     */
    @AllArgsConstructor
    enum FixedTnaStage implements TnaStage {
        ORDER_BOOKING("ORDER BOOKING"),
        ORDER_CONFIRMATION("ORDER CONFIRMATION"),
        PRE_PRODUCTION("PRE PRODUCTION"),
        PRODUCTION("PRODUCTION"),
        POST_PRODUCTION("POST PRODUCTION");

        /**
         * Used as the JSON form, the lookup key and the getName result.
         */
        private final String stage;

        /**
         * Serialization writes this text, for example "POST PRODUCTION", rather than the constant
         * name POST_PRODUCTION.
         */
        @Override
        @JsonValue
        public String toString() {
            return stage;
        }

        @Override
        public String getName() {
            return stage;
        }

        /**
         * Compares through getName, which returns the same stage field. The full string must match
         * ignoring case, and null yields an empty Optional.
         */
        public static Optional<FixedTnaStage> fromStageName(String stageName) {
            return Arrays.stream(FixedTnaStage.values())
                    .filter(stage -> stage.getName().equalsIgnoreCase(stageName))
                    .findFirst();
        }
    }

    /**
     * Value object keyed only by name: two custom stages with the same text are equal, but none
     * equals a FixedTnaStage.
     */
    @Value
    @AllArgsConstructor(onConstructor_ = @JsonCreator)
    class CustomTnaStage implements TnaStage {
        String name;

        /**
         * Writes the bare name so custom and fixed stages serialize in the same plain-string
         * shape.
         */
        @Override
        @JsonValue
        public String toString() {
            return name;
        }

        /**
         * Returns the stored text unchanged, including any case or spacing that differs from the
         * fixed stage names.
         */
        @Override
        public String getName() {
            return name;
        }
    }
}
