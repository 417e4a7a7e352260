/*
 * Checks how the order-template DTOs map to and from JSON with a plain ObjectMapper. One test
 * reads a full template record, checks its typed values, writes it back, and compares both the
 * reread object and the raw JSON tree. The other two check that the request refuses unknown and
 * absent fields, and that the response map sits under a snake_case name and is keyed by bare OTL
 * id strings.
 */
package valvoria.tna_order_template;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import orders_dtos.orders.iddefinitions.OTLIdDefinitions.OTLId;
import orders_dtos.orders.orderstatus.OrderStatusDTOs.OrderActivityStatus;
import valvoria.AccountDTOs.AccountId;
import valvoria.tna_order_template.TOTProgressDTOs.TotCompletionState;
import valvoria.tna_order_template.TOTProgressDTOs.TotDefinitionState;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.AccountIdAndOTLIdsReqDTO;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TOTStepInfoDTO;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TnaOrderTemplateAndStepWiseInfoDTO;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TnaOrderTemplateInfoByOTLIdResponseDTO;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStep;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TnaOrderTemplateInfoDTOsTest {

    /**
     * Fixture with a colour field that the DTO does not keep, no maxDeliveryDate, and a second
     * step that gives neither order nor critical; the assertions below rely on each of these gaps.
     */
    private static final String INFO = "{\"accountId\":\"ACC-7\",\"otlId\":\"OTL-1\",\"userOTLId\":\"PO-44\","
            + "\"orderActivityStatus\":\"INACTIVE\",\"minDeliveryDate\":1767225600000,\"updatedAt\":1765497600123,"
            + "\"definitionState\":\"DEFINED\",\"completionState\":\"COMPLETED\",\"colour\":\"red\","
            + "\"totStepsInfo\":[{\"order\":3,\"tnaStep\":\"Greige Booking\",\"critical\":true,\"targetDate\":1764547200000},"
            + "{\"tnaStep\":\"Button Wash\",\"isInProgress\":false}]}";

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void orderTemplateInfoReadsInAndWritesBackTheSameValues() throws Exception {
        TnaOrderTemplateAndStepWiseInfoDTO info = mapper.readValue(INFO, TnaOrderTemplateAndStepWiseInfoDTO.class);
        assertEquals(new AccountId("ACC-7"), info.getAccountId());
        assertEquals(new OTLId("OTL-1"), info.getOtlId());
        assertEquals(OrderActivityStatus.INACTIVE, info.getOrderActivityStatus());
        assertEquals(1765497600123L, info.getUpdatedAt().getMillis());
        assertNull(info.getMaxDeliveryDate());
        assertEquals(TotDefinitionState.DEFINED, info.getDefinitionState());
        assertEquals(TotCompletionState.COMPLETED, info.getCompletionState());
        TOTStepInfoDTO first = info.getTotStepsInfo().get(0);
        TOTStepInfoDTO second = info.getTotStepsInfo().get(1);
        assertEquals(FixedTnaStep.GREIGE_BOOKING, first.getTnaStep());
        // The absent order reads as 0 while the absent critical stays null, so these two fields
        // take a missing value differently.
        assertEquals(0, second.getOrder());
        assertNull(second.getCritical());

        String written = mapper.writeValueAsString(info);
        // Rereading the written text must give an equal object, which checks the date, id and step
        // converters together.
        assertEquals(info, mapper.readValue(written, TnaOrderTemplateAndStepWiseInfoDTO.class));
        JsonNode tree = mapper.readTree(written);
        assertEquals("OTL-1", tree.get("otlId").textValue());
        // The trailing 123 ms survive, so dates are written as whole epoch milliseconds and are
        // not truncated to seconds.
        assertEquals(1765497600123L, tree.get("updatedAt").longValue());
        assertEquals("Greige Booking", tree.get("totStepsInfo").get(0).get("tnaStep").textValue());
        assertEquals(1764547200000L, tree.get("totStepsInfo").get(0).get("targetDate").longValue());
        // An unset date is written as an explicit JSON null rather than left out, while colour is
        // dropped entirely.
        assertTrue(tree.get("maxDeliveryDate").isNull());
        assertFalse(tree.has("colour"));
    }

    @Test
    void requestNeedsItsFieldsAndRefusesUnknownOnes() throws Exception {
        AccountIdAndOTLIdsReqDTO request =
                mapper.readValue("{\"accountId\":\"ACC-7\",\"otlIds\":[\"OTL-1\",\"OTL-2\"]}", AccountIdAndOTLIdsReqDTO.class);
        assertEquals(new AccountId("ACC-7"), request.getAccountId());
        assertEquals(List.of(new OTLId("OTL-1"), new OTLId("OTL-2")), request.getOtlIds());

        Exception unknown = assertThrows(Exception.class, () -> mapper.readValue(
                "{\"accountId\":\"ACC-7\",\"otlIds\":[],\"extra\":1}", AccountIdAndOTLIdsReqDTO.class));
        // One unknown property fails the whole request, unlike the template record above, which
        // passes over colour.
        assertTrue(unknown.getMessage().contains("Unrecognized field \"extra\""), unknown.getMessage());
        Exception missing = assertThrows(Exception.class,
                () -> mapper.readValue("{\"accountId\":\"ACC-7\"}", AccountIdAndOTLIdsReqDTO.class));
        // Leaving out otlIds fails with the null-check wording for a field marked non-null rather
        // than yielding a null list.
        assertTrue(missing.getMessage().contains("otlIds is marked non-null"), missing.getMessage());
    }

    @Test
    void responseIsKeyedByOtlIdUnderSnakeCaseName() throws Exception {
        String body = "{\"tot_info_by_otl_id\":{\"OTL-1\":{\"otlId\":\"OTL-1\"},\"OTL-2\":{\"buyer\":\"Northwind\"}}}";
        TnaOrderTemplateInfoByOTLIdResponseDTO response = mapper.readValue(body, TnaOrderTemplateInfoByOTLIdResponseDTO.class);
        // Lookup with a freshly built OTLId works because ids are equal by value.
        assertEquals("Northwind", response.getTotInfoByOtlId().get(new OTLId("OTL-2")).getBuyer());
        JsonNode written = mapper.readTree(mapper.writeValueAsString(response)).get("tot_info_by_otl_id");
        assertEquals("OTL-1", written.get("OTL-1").get("otlId").asText());
        assertEquals(2, written.size());

        assertTrue(mapper.readValue("{\"tot_info_by_otl_id\":{}}", TnaOrderTemplateInfoByOTLIdResponseDTO.class)
                .getTotInfoByOtlId().isEmpty());
        // The camelCase key is not taken as the map, so the map stays absent and the non-null
        // check fires; an empty map under the right name, as just above, is accepted.
        Exception missing = assertThrows(Exception.class,
                () -> mapper.readValue("{\"totInfoByOtlId\":{}}", TnaOrderTemplateInfoByOTLIdResponseDTO.class));
        assertTrue(missing.getMessage().contains("totInfoByOtlId is marked non-null"), missing.getMessage());
    }
}
