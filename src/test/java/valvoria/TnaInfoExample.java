package valvoria;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TnaOrderTemplateInfoByOTLIdResponseDTO;

/**
 * The README's example: reads the response body in the JSON file named by the first argument and
 * prints it back as indented JSON.
 */
public class TnaInfoExample {

    public static void main(String[] args) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        TnaOrderTemplateInfoByOTLIdResponseDTO response =
                mapper.readValue(new File(args[0]), TnaOrderTemplateInfoByOTLIdResponseDTO.class);
        System.out.println(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(response));
    }
}
