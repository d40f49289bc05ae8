/*
 * Fixed choice lists for seller profiles, held as read-only lists in a singleton: seller types
 * with titles and descriptions, quantity ranges, product sources and buyer types.
 */
package app.seller

object SellerOptions {
    /**
     * Each SellerType pairs a short title with a one-sentence explanation of that role.
     */
    val dropshipperTypes = listOf(
        SellerType("Dropshipper", "Pihak yang menjual dan mempromosikan produk tanpa membeli atau menyuplai produk tersebut."),
        SellerType("Reseller", "Pihak yang membeli produk dari supplier lalu dijual kembali ke pelanggan."),
        SellerType("Supplier", "Pihak yang memproduksi, menyuplai, dan menjual bahan baku/bahan mentah."),
        SellerType("Distributor", "Pihak yang mendapat produk dari produsen lalu menyalurkannya ke konsumen.")
    )

    val pieceQuantityRanges = listOf(
        "1 - 10 pcs",
        "10 - 50 pcs",
        "50 - 100 pcs",
        ">100 pcs"
    )

    val productSources = listOf("Own Production", "Sell From Manufacturer", "Own Production & Sell From Manufacturer")

    val buyerTypes = listOf("Other Sellers", "Direct Buyer")

}
