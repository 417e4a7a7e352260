/*
 * Immutable JSON value types for order-template data: a per-order-line summary with its list of
 * step details, a request pairing one account with many line ids, and a response mapping each line
 * id to its summary. Jackson deserializes every type through its Lombok builder, and date-time
 * fields are written and read as epoch values by one shared serializer and deserializer pair.
 */
package valvoria.tna_order_template;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategy.SnakeCaseStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import valvoria.AccountDTOs.AccountId;
import valvoria.tna_order_template.TOTProgressDTOs.TotCompletionState;
import valvoria.tna_order_template.TOTProgressDTOs.TotDefinitionState;
import valvoria.tna_template.TnaStepDTOs.TnaStep;
import valvoria.tna_template.TnaStepDTOs.TnaStepDeserializer;
import valvoria.utils.serializationutils.DateTimeSerializationUtils.DateTimeAsEpochSerializer;
import valvoria.utils.serializationutils.DateTimeSerializationUtils.DateTimeFromEpochDeserializer;

import orders_dtos.orders.iddefinitions.OTLIdDefinitions.OTLId;
import orders_dtos.orders.iddefinitions.OTLIdDefinitions.UserOTLId;
import orders_dtos.orders.orderstatus.OrderStatusDTOs.OrderActivityStatus;

import org.joda.time.DateTime;

public interface TnaOrderTemplateInfoDTOs {

    @Builder(toBuilder = true)
    @Value
    @AllArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = TnaOrderTemplateAndStepWiseInfoDTO.TnaOrderTemplateAndStepWiseInfoDTOBuilder.class)
    class TnaOrderTemplateAndStepWiseInfoDTO {
        AccountId accountId;
        OTLId otlId;
        UserOTLId userOTLId;
        String buyer;
        String style;
        String season;
        String po;
        String erp;
        String color;
        List<String> productTypes;
        String productCategory;
        OrderActivityStatus orderActivityStatus;
        /**
         * The delivery window and updatedAt use the epoch converters, so JSON carries numbers, not
         * date strings.
         */
        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        DateTime minDeliveryDate;
        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        DateTime maxDeliveryDate;

        TotDefinitionState definitionState;
        TotCompletionState completionState;

        /**
         * The list order is kept as received; each step also has its own order number.
         */
        List<TOTStepInfoDTO> totStepsInfo;

        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        DateTime updatedAt;

        /**
         * Lombok fills this empty class. The empty prefix makes Jackson call builder methods named
         * exactly like the fields, then build().
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class TnaOrderTemplateAndStepWiseInfoDTOBuilder {
        }
    }

    @Builder(toBuilder = true)
    @Value
    @AllArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = TOTStepInfoDTO.TOTStepInfoDTOBuilder.class)
    class TOTStepInfoDTO {
        /**
         * A primitive: if JSON omits it, the builder leaves 0, while the Boolean fields below stay
         * null.
         */
        int order;
        /**
         * Only reading uses the custom TnaStepDeserializer; writing uses Jackson's default
         * serialization of TnaStep.
         */
        @JsonDeserialize(using = TnaStepDeserializer.class)
        TnaStep tnaStep;
        Boolean critical;
        Boolean isInProgress;
        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        DateTime targetDate;
        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        DateTime expectedDate;
        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        DateTime completionDate;
        String additionalDetails;
        String completionDateUpdateReason;


        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class TOTStepInfoDTOBuilder {
        }
    }

    /**
     * Unlike the other three types, this one has no class-level ignoreUnknown, so unexpected JSON
     * properties are not skipped here.
     */
    @Value
    @Builder(toBuilder = true)
    @AllArgsConstructor
    @JsonDeserialize(builder = AccountIdAndOTLIdsReqDTO.AccountIdAndOTLIdsReqDTOBuilder.class)
    class AccountIdAndOTLIdsReqDTO {
        @NonNull AccountId accountId;
        @NonNull List<OTLId> otlIds;

        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class AccountIdAndOTLIdsReqDTOBuilder {
        }
    }

    /**
     * Snake-case naming turns totInfoByOtlId into tot_info_by_otl_id in JSON. There is no
     * toBuilder here.
     */
    @Value
    @Builder
    @AllArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(SnakeCaseStrategy.class)
    @JsonDeserialize(builder = TnaOrderTemplateInfoByOTLIdResponseDTO.TnaOrderTemplateInfoByOTLIdResponseDTOBuilder.class)
    class TnaOrderTemplateInfoByOTLIdResponseDTO {
        /**
         * A null map is rejected at build time. An empty map is allowed and means no summaries.
         */
        @NonNull Map<OTLId, TnaOrderTemplateAndStepWiseInfoDTO> totInfoByOtlId;

        /**
         * The naming strategy is repeated on the builder because Jackson reads property names from
         * the builder when deserializing.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonNaming(SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class TnaOrderTemplateInfoByOTLIdResponseDTOBuilder {
        }
    }
}
