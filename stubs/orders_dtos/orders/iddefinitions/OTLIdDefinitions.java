/*
 * Stand-in for the separate orders library (orders_dtos), which no registry serves: only the
 * members this project uses.
 */
package orders_dtos.orders.iddefinitions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import lombok.AllArgsConstructor;
import lombok.Value;

public interface OTLIdDefinitions {

    /**
     * Written as the bare id string, also as a map key, and read back from it through the
     * String constructor.
     */
    @Value
    @AllArgsConstructor(onConstructor_ = @JsonCreator)
    class OTLId {
        String id;

        @JsonValue
        @Override
        public String toString() {
            return id;
        }
    }

    @Value
    @AllArgsConstructor(onConstructor_ = @JsonCreator)
    class UserOTLId {
        String id;

        @JsonValue
        @Override
        public String toString() {
            return id;
        }
    }
}
