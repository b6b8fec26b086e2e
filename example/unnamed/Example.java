/*
 * Seeds nine words of one shared BitState and then alternates BitStateRound and SerpentSboxBlock
 * on it twice, printing three words after each call. Both transforms hold the same object, so each
 * call starts from the words the earlier calls left.
 */
package unnamed;

/** Runs both transforms twice on one BitState and prints a few words after each call. */
public final class Example {
    public static void main(String[] args) {
        BitState state = new BitState();
        // Words not set here keep the Java default of zero.
        state.aB = 0x0123456789abcdefL;
        state.aD = 0xfedcba9876543210L;
        state.cg = 0x00ff00ff00ff00ffL;
        state.bI = 0x0f0f0f0f0f0f0f0fL;
        state.C = 0x3333333333333333L;
        state.w120 = 0x5555555555555555L;
        state.w160 = 0x0123456789abcdefL;
        state.w22 = 0xffff0000ffff0000L;
        state.w148 = 0x0f0f0f0f0f0f0f0fL;

        BlockTransform round = new BitStateRound(state);
        BlockTransform sbox = new SerpentSboxBlock(state);
        byte[] input = new byte[16];
        byte[] output = new byte[16];
        // The second pass starts from the words the first pass rewrote, so its printed values
        // differ from the first pass's.
        for (int call = 1; call <= 2; call++) {
            round.transform(input, output);
            System.out.printf("BitStateRound call %d: C=%016x aD=%016x bI=%016x%n",
                    call, state.C, state.aD, state.bI);
            sbox.transform(input, output);
            System.out.printf("SerpentSboxBlock call %d: w148=%016x w160=%016x w22=%016x%n",
                    call, state.w148, state.w160, state.w22);
        }
    }
}
