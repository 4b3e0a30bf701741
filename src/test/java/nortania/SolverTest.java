/*
 * Unit tests for Solver, which takes a length, 14 coefficients, signed-byte inputs and a boolean
 * flag, and exposes text exports of its inputs, coefficients, outputs and flag. Small hand-built
 * cases pin exact output values on both flag paths, covering negative sums, clamping to the signed
 * byte range and taps that fall past the end of the input. Random cases are checked by rebuilding
 * a Solver from their own exports. A separate test captures standard output to check the five-line
 * printout of the built-in case.
 */
package nortania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import org.junit.Test;

public class SolverTest {

    /** Fourteen coefficients, all zero except the given index, which holds the given value. */
    private static int[] coeffs(int index, int value) {
        int[] c = new int[14];
        c[index] = value;
        return c;
    }

    private static int[] parse(String export) {
        // Expects a bare comma-space list, as the exports give it, so printed lines must have
        // their brackets stripped before they are passed in.
        return Arrays.stream(export.split(", ")).mapToInt(Integer::parseInt).toArray();
    }

    private static void assertInRange(int[] values) {
        for (int v : values) {
            // These are the signed byte bounds that every input, coefficient and output must stay
            // within.
            assertTrue(v + " out of range", v >= -128 && v <= 127);
        }
    }

    @Test
    public void mainPrintsTheBuiltInCase() {
        PrintStream saved = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush pushes main's println output into the buffer before the buffer is read.
        System.setOut(new PrintStream(buffer, true));
        try {
            Solver.main(new String[0]);
        } finally {
            // Restoring the stream in finally means a throwing main cannot leave later tests
            // writing into the buffer.
            System.setOut(saved);
        }
        // The \R pattern matches any line break, so the split does not depend on the platform's
        // line separator.
        String[] lines = buffer.toString().split("\\R");
        assertEquals(5, lines.length);
        assertEquals("true", lines[0]);
        assertEquals("354", lines[1]);
        // Strips the surrounding brackets from the printed array before parsing it.
        int[] input = parse(lines[2].substring(1, lines[2].length() - 1));
        assertEquals(354, input.length);
        assertArrayEquals(new int[] {-82, 87, 122}, Arrays.copyOf(input, 3));
        assertEquals(-28, input[353]);
        assertEquals("[0, 55, -64, 11, -33, 33, 0, -111, -99, 28, -4, 109, 35, -56]", lines[3]);
        int[] output = parse(lines[4].substring(1, lines[4].length() - 1));
        assertEquals(354, output.length);
        assertInRange(output);
    }

    @Test
    public void givenCaseOnEachPath() {
        // One non-zero tap: 64 * 16 = 1024.
        assertEquals("17", new Solver(1, coeffs(10, 64), new int[] {16}, true).outPut());
        assertEquals("85", new Solver(1, coeffs(3, 64), new int[] {16}, false).outPut());
    }

    @Test
    public void randomCaseMatchesTheGivenCaseBuiltFromItsExports() {
        for (Solver s : new Solver[] {new Solver(50), new Solver(50, true), new Solver(50, false)}) {
            assertEquals(50, s.length());
            int[] input = parse(s.inPut());
            int[] coeffs = parse(s.coeffs());
            assertEquals(50, input.length);
            assertEquals(14, coeffs.length);
            assertInRange(input);
            assertInRange(coeffs);
            assertInRange(parse(s.outPut()));
            assertEquals(0, coeffs[0]);
            assertEquals(0, coeffs[6]);
            boolean flag = s.flag().equals("1");
            // A fresh Solver built from the exported input, coefficients and flag must reproduce
            // the same output, so the exports fully determine each random case.
            assertEquals(s.outPut(), new Solver(50, coeffs, input, flag).outPut());
        }
    }

    @Test
    public void textExportsOfAGivenCase() {
        Solver s = new Solver(2, coeffs(3, 32), new int[] {16, 64}, false);
        assertEquals("16, 64", s.inPut());
        assertEquals("0, 0, 0, 32, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0", s.coeffs());
        // The first product, 32 × 16 = 512, gives 42, while 32 × 64 = 2048 lands on the upper
        // bound of 127.
        assertEquals("42, 127", s.outPut());
        assertEquals("0", s.flag());
        assertEquals(2, s.length());
        assertEquals("false\n2\n[16, 64]\n[0, 0, 0, 32, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]\n[42, 127]",
                s.toString());
    }

    @Test
    public void negativeSumsAreCorrectedAfterTheShifts() {
        // -1024: flag true -16 - 1 + 2, flag false -64 - 16 - 4 - 1 + 4.
        assertEquals("-15", new Solver(1, coeffs(10, -64), new int[] {16}, true).outPut());
        assertEquals("-81", new Solver(1, coeffs(3, -64), new int[] {16}, false).outPut());
    }

    @Test
    public void outputIsClampedAtBothEnds() {
        assertEquals("127, -128", new Solver(2, coeffs(10, 127), new int[] {127, -128}, true).outPut());
        assertEquals("127, -128", new Solver(2, coeffs(3, 127), new int[] {127, -128}, false).outPut());
    }

    @Test
    public void tapsOutsideTheInputCountAsZero() {
        int[] seven = new int[14];
        Arrays.fill(seven, 7, 14, 64);
        // The first four outputs each equal the single-tap result for 64 × 16, and the fifth stays
        // 0.
        assertEquals("17, 17, 17, 17, 0", new Solver(5, seven, new int[] {16}, true).outPut());
        int[] five = new int[14];
        Arrays.fill(five, 1, 6, 64);
        // On the false path, three of the four outputs get the single-tap value 85, and the last
        // one stays 0.
        assertEquals("85, 85, 85, 0", new Solver(4, five, new int[] {16}, false).outPut());
    }

    @Test
    public void callersCoefficientsZeroedAtZeroAndSix() {
        int[] c = new int[14];
        Arrays.fill(c, 5);
        // The constructor writes into the caller's own array, so the zeros at indices 0 and 6
        // appear here while every other entry keeps 5.
        new Solver(1, c, new int[] {1}, true);
        assertEquals(0, c[0]);
        assertEquals(0, c[6]);
        assertEquals(5, c[1]);
    }

    @Test
    public void emptyCaseExportsThrow() {
        Solver s = new Solver(0, true);
        // With a length of zero, both exports throw instead of returning an empty string.
        assertThrows(ArrayIndexOutOfBoundsException.class, s::inPut);
        assertThrows(ArrayIndexOutOfBoundsException.class, s::outPut);
    }
}
