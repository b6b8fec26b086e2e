package unnamed;

/** One fixed bitsliced network, applied in place to the BitState that the implementation holds. */
interface BlockTransform {
    /**
     * Each call continues from the words the previous call left.
     */
    void transform(byte[] input, byte[] output);
}
