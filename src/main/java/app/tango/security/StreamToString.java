/*
 * Reads an InputStream to its end and returns the decoded text as a String. readString goes
 * through dispatch, which ignores its three keys and calls readAll. readAll copies the text
 * through a 4096-char buffer into a StringWriter while updating the static counters. Any failure,
 * IOException included, is rethrown unchanged through sneakyThrow.
 */
package app.tango.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class StreamToString {
    /**
     * state stays even across calls: it starts at 0, and each loop pass sets it to an odd
     * stateCounter plus 9. That keeps the final parity check passing.
     */
    private static int state = 0;
    private static int stateCounter = 1;

    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        return readAll(args);
    }

    // Reads the whole stream into a string; the counters are opaque state bookkeeping.
    private static Object readAll(Object[] args) {
        try {
            InputStream stream = (InputStream) args[0];

            int check = 2 % 2;

            Writer writer = new StringWriter();
            // Decodes with TextEncoding.CHARSET rather than the platform default charset.
            Reader reader = new InputStreamReader(stream, TextEncoding.CHARSET);
            char[] buffer = new char[4096];

            int stateValue = state;
            int orTwice = (stateValue ^ 95 | stateValue & 95) << 1;
            int negXor = -(~stateValue & 95 | stateValue & ~95);
            // state2 works out to state + 95; state 0 gives 95.
            int state2 = (orTwice ^ negXor) + ((negXor & orTwice) << 1);

            while (true) {
                stateCounter = state2 % 128;
                int parity = state2 % 2;

                int bytesRead = reader.read(buffer);
                if (bytesRead == -1) {
                    break;
                }

                int counter = stateCounter;
                // continueFlag is stateCounter + 9; from 95 it is 104.
                int continueFlag = ((counter | 9) << 1) - (counter ^ 9);
                state = continueFlag % 128;
                int flagParity = continueFlag % 2;

                writer.write(buffer, 0, bytesRead);
                int s = state;
                // The next state2 is state + 95; 104 gives 199, so stateCounter becomes 71.
                state2 = ((s | 96) << 1) - (s ^ 96) - 1;
            }

            String result = writer.toString();

            int finalState = state;
            int common = finalState & 47;
            // final2 is state + 47, which is odd because state is even (an empty stream on the
            // first call gives 47), so result is returned.
            int final2 = common + (finalState ^ 47 | common);
            stateCounter = final2 % 128;
            if (final2 % 2 == 0) {
                throw null;
            }

            return result;
        } catch (Throwable error) {
            // Catching Throwable lets a checked IOException leave unwrapped even though readAll
            // declares none.
            throw sneakyThrow(error);
        }
    }

    public static String readString(InputStream stream) throws IOException {
        // The time-based third key is ignored by dispatch.
        return (String) dispatch(
            new Object[] { stream },
            1588195766,
            -1588195766,
            (int) System.currentTimeMillis()
        );
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown as is; the RuntimeException
     * return type only lets callers write throw, and the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
