package valvoria;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import lombok.AllArgsConstructor;
import lombok.Value;

public interface AccountDTOs {

    /**
     * Immutable, equal by value, and written to and read from JSON as the bare id string.
     */
    @Value
    @AllArgsConstructor(onConstructor_ = @JsonCreator)
    class AccountId {
        String id;

        @JsonValue
        @Override
        public String toString() {
            return id;
        }
    }
}
