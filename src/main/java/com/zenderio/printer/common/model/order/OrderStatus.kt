/*
 * Enumerates sixteen order states covering placement, preparation, delivery steps, completion,
 * cancellation, rejection and faults.
 */
package com.zenderio.printer.common.model.order

enum class OrderStatus {
    Draft,
    Completed,
    Placed,
    Queued,
    Preparation,
    Ready,
    DeliveryAssigning,
    DeliveryAccepted,
    DeliveryInProcess,
    DeliveryCompleted,
    DeliveryCancelled,
    Cancelled,
    Removed,
    Fault,
    Rejected,
    Resolved,

}
