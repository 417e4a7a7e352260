package valvoria.utils.serializationutils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.joda.time.DateTime;

/**
 * Writes a DateTime as a JSON number of milliseconds since the epoch and reads it back. Jackson
 * keeps a null date as JSON null without calling either class.
 */
public interface DateTimeSerializationUtils {

    class DateTimeAsEpochSerializer extends JsonSerializer<DateTime> {

        @Override
        public void serialize(DateTime dateTime, JsonGenerator generator, SerializerProvider provider) throws IOException {
            generator.writeNumber(dateTime.getMillis());
        }
    }

    class DateTimeFromEpochDeserializer extends JsonDeserializer<DateTime> {

        @Override
        public DateTime deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            return new DateTime(parser.getLongValue());
        }
    }
}
