/*
 * Describes each symbol version by its size, data region size and error-correction block layout,
 * and the constructor derives the total codeword count from that layout. The fixed VERSIONS table
 * holds thirty entries: numbers 1 to 24 are square and 25 to 30 are rectangular. toString gives
 * just the version number.
 */
package app.qrcode.spec;

public final class Version {

    public final int number;
    public final int width;
    public final int height;
    public final int dataWidth;
    public final int dataHeight;
    public final EcBlocks ecBlocks;
    public final int totalCodewords;

    /**
     * Width, height and data sizes are stored exactly as given; no check ties them to each other
     * or to the block layout.
     */
    public Version(int number, int width, int height, int dataWidth, int dataHeight, EcBlocks ecBlocks) {
        this.number = number;
        this.width = width;
        this.height = height;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.ecBlocks = ecBlocks;
        // Each group adds count times (its data codewords plus the per-block error-correction
        // codewords); for example, version 24 gives 8 × (156 + 62) + 2 × (155 + 62) = 1744 + 434 =
        // 2178, and version 1 gives 1 × (3 + 5) = 8.
        int total = 0;
        int ecCodewords = ecBlocks.ecCodewordsPerBlock;
        for (EcBlock block : ecBlocks.blocks) {
            total += block.count * (block.dataCodewords + ecCodewords);
        }
        this.totalCodewords = total;
    }

    /**
     * A group of count blocks that each carry dataCodewords data codewords.
     */
    public static final class EcBlock {
        public final int count;
        public final int dataCodewords;

        public EcBlock(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }
    }

    public static final class EcBlocks {
        /**
         * Applies to every block in every group, so each block's size is its data codewords plus
         * this value.
         */
        public final int ecCodewordsPerBlock;
        public final EcBlock[] blocks;

        public EcBlocks(int ecCodewordsPerBlock, EcBlock block) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new EcBlock[]{block};
        }

        /**
         * Two groups are used when blocks differ in data length, as in version 24 with eight
         * blocks of 156 and two of 155.
         */
        public EcBlocks(int ecCodewordsPerBlock, EcBlock first, EcBlock second) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new EcBlock[]{first, second};
        }
    }

    // Symbol size, data size and error correction layout of every version.
    public static final Version[] VERSIONS = {
        new Version(1, 10, 10, 8, 8, new EcBlocks(5, new EcBlock(1, 3))),
        new Version(2, 12, 12, 10, 10, new EcBlocks(7, new EcBlock(1, 5))),
        new Version(3, 14, 14, 12, 12, new EcBlocks(10, new EcBlock(1, 8))),
        new Version(4, 16, 16, 14, 14, new EcBlocks(12, new EcBlock(1, 12))),
        new Version(5, 18, 18, 16, 16, new EcBlocks(14, new EcBlock(1, 18))),
        new Version(6, 20, 20, 18, 18, new EcBlocks(18, new EcBlock(1, 22))),
        new Version(7, 22, 22, 20, 20, new EcBlocks(20, new EcBlock(1, 30))),
        new Version(8, 24, 24, 22, 22, new EcBlocks(24, new EcBlock(1, 36))),
        new Version(9, 26, 26, 24, 24, new EcBlocks(28, new EcBlock(1, 44))),
        new Version(10, 32, 32, 14, 14, new EcBlocks(36, new EcBlock(1, 62))),
        new Version(11, 36, 36, 16, 16, new EcBlocks(42, new EcBlock(1, 86))),
        new Version(12, 40, 40, 18, 18, new EcBlocks(48, new EcBlock(1, 114))),
        new Version(13, 44, 44, 20, 20, new EcBlocks(56, new EcBlock(1, 144))),
        new Version(14, 48, 48, 22, 22, new EcBlocks(68, new EcBlock(1, 174))),
        new Version(15, 52, 52, 24, 24, new EcBlocks(42, new EcBlock(2, 102))),
        new Version(16, 64, 64, 14, 14, new EcBlocks(56, new EcBlock(2, 140))),
        new Version(17, 72, 72, 16, 16, new EcBlocks(36, new EcBlock(4, 92))),
        new Version(18, 80, 80, 18, 18, new EcBlocks(48, new EcBlock(4, 114))),
        new Version(19, 88, 88, 20, 20, new EcBlocks(56, new EcBlock(4, 144))),
        new Version(20, 96, 96, 22, 22, new EcBlocks(68, new EcBlock(4, 174))),
        new Version(21, 104, 104, 24, 24, new EcBlocks(56, new EcBlock(6, 136))),
        new Version(22, 120, 120, 18, 18, new EcBlocks(68, new EcBlock(6, 175))),
        new Version(23, 132, 132, 20, 20, new EcBlocks(62, new EcBlock(8, 163))),
        new Version(24, 144, 144, 22, 22, new EcBlocks(62, new EcBlock(8, 156), new EcBlock(2, 155))),
        new Version(25, 8, 18, 6, 16, new EcBlocks(7, new EcBlock(1, 5))),
        new Version(26, 8, 32, 6, 14, new EcBlocks(11, new EcBlock(1, 10))),
        new Version(27, 12, 26, 10, 24, new EcBlocks(14, new EcBlock(1, 16))),
        new Version(28, 12, 36, 10, 16, new EcBlocks(18, new EcBlock(1, 22))),
        new Version(29, 16, 36, 14, 16, new EcBlocks(24, new EcBlock(1, 32))),
        new Version(30, 16, 48, 14, 22, new EcBlocks(28, new EcBlock(1, 49))),
    };

    /**
     * Gives only the number, for example "24", with none of the sizes.
     */
    @Override
    public String toString() {
        return String.valueOf(number);
    }
}
