package app.orderhistory

/**
 * Only two final outcomes exist here, and neither is a pending state.
 */
enum class SettlementStatus {

    COMPLETED, //Transaksi Berhasil Diselesaikan
    CANCELED //Transaksi Dinyatakan Dibatalkan
}
