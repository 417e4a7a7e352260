/*
 * Checks the two ways step and stage names are read. The open path, used by the tnaStep field of
 * TOTStepInfoDTO and by TnaStageDeserializer, matches listed names and otherwise keeps the text as
 * a custom value. The strict deserializers accept listed names only. The strict ones and
 * TnaStageDeserializer are registered through a SimpleModule on a fresh mapper, so the shared
 * mapper field keeps its default behaviour.
 */
package valvoria.tna_template;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import org.junit.jupiter.api.Test;

import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TOTStepInfoDTO;
import valvoria.tna_template.TnaStepDTOs.CustomTnaStage;
import valvoria.tna_template.TnaStepDTOs.CustomTnaStep;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStage;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStageDeserializer;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStep;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStepDeserializer;
import valvoria.tna_template.TnaStepDTOs.TnaStage;
import valvoria.tna_template.TnaStepDTOs.TnaStageDeserializer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class TnaStepDTOsTest {

    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Wraps a raw JSON value as the tnaStep property, so the step goes through the field's own
     * deserialization; the argument must already be valid JSON, quoted if it is a string.
     */
    private TOTStepInfoDTO readStep(String tnaStepJson) throws Exception {
        return mapper.readValue("{\"tnaStep\":" + tnaStepJson + "}", TOTStepInfoDTO.class);
    }

    @Test
    void openStepNamesPreferListedStepsAndKeepOthersAsGiven() throws Exception {
        // Matching ignores case, and a matched step is written back under its display name, not
        // the text it was read from.
        TOTStepInfoDTO listed = readStep("\"gReIgE bOoKiNg\"");
        assertEquals(FixedTnaStep.GREIGE_BOOKING, listed.getTnaStep());
        assertEquals("\"Greige Booking\"", mapper.writeValueAsString(listed.getTnaStep()));

        TOTStepInfoDTO unlisted = readStep("\"Button wash Trial\"");
        assertEquals(new CustomTnaStep("Button wash Trial"), unlisted.getTnaStep());
        assertEquals("\"Button wash Trial\"", mapper.writeValueAsString(unlisted.getTnaStep()));

        // A bare number token is still accepted, as a custom step named by its digits.
        assertEquals(new CustomTnaStep("12"), readStep("12").getTnaStep());
    }

    @Test
    void strictStepNamesAcceptListedNamesOnly() throws Exception {
        ObjectMapper strict = new ObjectMapper().registerModule(
                new SimpleModule().addDeserializer(FixedTnaStep.class, new FixedTnaStepDeserializer()));
        // A full lowercase display name, slashes and spaces included, resolves to its constant.
        assertEquals(FixedTnaStep.PCD, strict.readValue("\"bulk cutting/ pcd/ planned cutting date\"", FixedTnaStep.class));

        Exception refused = assertThrows(Exception.class, () -> strict.readValue("\"Greige\"", FixedTnaStep.class));
        assertEquals("Invalid Fixed step name: Greige received.", refused.getMessage());
    }

    @Test
    void openStageNamesPreferListedStages() throws Exception {
        ObjectMapper open = new ObjectMapper().registerModule(
                new SimpleModule().addDeserializer(TnaStage.class, new TnaStageDeserializer()));
        TnaStage production = open.readValue("\"production\"", TnaStage.class);
        assertEquals(FixedTnaStage.PRODUCTION, production);
        // Stages are written as the constant name, unlike steps, which are written as the display
        // name.
        assertEquals("\"PRODUCTION\"", open.writeValueAsString(production));

        assertEquals(new CustomTnaStage("Washing"), open.readValue("\"Washing\"", TnaStage.class));
    }

    @Test
    void strictStageNamesRefuseUnlistedStages() {
        ObjectMapper strict = new ObjectMapper().registerModule(
                new SimpleModule().addDeserializer(FixedTnaStage.class, new FixedTnaStageDeserializer()));
        Exception refused = assertThrows(Exception.class, () -> strict.readValue("\"Washing\"", FixedTnaStage.class));
        // Both messages are matched whole, and the stage wording is laid out differently from the
        // step one, so any change to either text breaks these checks.
        assertEquals("Invalid Fixed stage name Washing received:", refused.getMessage());
    }
}
