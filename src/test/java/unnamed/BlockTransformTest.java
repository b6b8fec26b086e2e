/*
 * Tests the two transforms by filling every BitState word through reflection from a seeded Random,
 * running a transform, and comparing chosen words with formulas over an untouched copy, plus a
 * hash of all words. A third test flips one lane bit in every input word and checks that after
 * both transforms each word differs from the unflipped run in that bit alone.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import org.junit.jupiter.api.Test;

final class BlockTransformTest {

    /**
     * Sorting by name fixes the order, since getDeclaredFields promises none; filled, words and
     * digest all rely on it.
     */
    private static final Field[] WORDS = Arrays.stream(BitState.class.getDeclaredFields())
            .sorted(Comparator.comparing(Field::getName)).toArray(Field[]::new);

    /** Every word, in name order, from one fixed seed, each XORed with flip. */
    private static BitState filled(long flip) throws IllegalAccessException {
        // The fixed seed makes every filled call draw the same values, so filled(0) twice gives
        // equal states and filled(1L << j) differs only in bit j of each word.
        Random random = new Random(20260801L);
        BitState state = new BitState();
        for (Field word : WORDS) {
            word.setLong(state, random.nextLong() ^ flip);
        }
        return state;
    }

    private static long[] words(BitState state) throws IllegalAccessException {
        long[] values = new long[WORDS.length];
        for (int i = 0; i < WORDS.length; i++) {
            values[i] = WORDS[i].getLong(state);
        }
        return values;
    }

    private static long digest(BitState state) throws IllegalAccessException {
        // An order-sensitive hash that wraps on overflow, e.g. the words 1 then 2 give 1 * 31 + 2
        // = 33.
        long h = 0;
        for (long word : words(state)) {
            h = h * 31 + word;
        }
        return h;
    }

    @Test
    void bitStateRoundRewritesTheStateInPlace() throws IllegalAccessException {
        // e is never transformed, so it keeps the input words that the expected formulas below are
        // built from.
        BitState e = filled(0);
        BitState state = filled(0);
        BlockTransform transform = new BitStateRound(state);
        transform.transform(new byte[16], new byte[16]);

        assertEquals(e.C ^ (e.bI ^ (e.cg & ~(e.aB ^ e.aD))), state.C);
        assertEquals(e.bb ^ (e.cm ^ (e.M & ~(e.ai ^ ((e.v ^ e.bN) & e.bR)))), state.bb);
        // Recorded once from a run of the network as it stands; any changed or moved line alters it.
        assertEquals(-2190543709013503767L, digest(state));
    }

    @Test
    void serpentSboxBlockRewritesTheStateInPlace() throws IllegalAccessException {
        BitState e = filled(0);
        BitState state = filled(0);
        BlockTransform transform = new SerpentSboxBlock(state);
        transform.transform(new byte[16], new byte[16]);

        assertEquals(e.w148 ^ e.w120 ^ e.w160 ^ e.w22, state.w148);
        assertEquals(e.w156 ^ (e.w14 & ~e.w52 & e.w22), state.w109);
        // Recorded once from a run of the network as it stands; any changed or moved line alters it.
        assertEquals(-984076958778209878L, digest(state));
    }

    @Test
    void eachBitOfTheResultDependsOnlyOnTheSameBitOfTheInputs() throws IllegalAccessException {
        // Lanes at both ends and two inside the word.
        for (int j : new int[] {0, 17, 40, 63}) {
            BitState plain = filled(0);
            BitState flipped = filled(1L << j);
            // Both states get the same two transforms in the same order, so any difference comes
            // from the flipped bit.
            for (BitState state : new BitState[] {plain, flipped}) {
                for (BlockTransform transform : new BlockTransform[] {
                        new BitStateRound(state), new SerpentSboxBlock(state)}) {
                    transform.transform(new byte[16], new byte[16]);
                }
            }
            long[] a = words(plain);
            long[] b = words(flipped);
            for (int i = 0; i < a.length; i++) {
                // Masking out bit j leaves any difference that leaked into another lane, which
                // must be none.
                assertEquals(0L, (a[i] ^ b[i]) & ~(1L << j), WORDS[i].getName() + ", bit " + j);
            }
        }
    }
}
