/*
 * Stand-in for the separate orders library (orders_dtos), which no registry serves: only the
 * members this project uses.
 */
package orders_dtos.orders.orderstatus;

public interface OrderStatusDTOs {

    enum OrderActivityStatus {
        ACTIVE,
        INACTIVE
    }
}
