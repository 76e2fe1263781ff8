package app.tango.o;

public class CharShuffler {
    public int secondaryIndex;
    public int primaryIndex;

    // Moves up to four chars whose mask bit equals the given bit to the front.
    public static char[] shuffle(long mask, char[] chars, int bit) {
        char[] shuffled = new char[chars.length];
        int with = 0;
        int without = 4;
        for (int i = 0; i < chars.length; ++i) {
            if (((mask >>> i) & 1) == bit && with < 4) {
                shuffled[with] = chars[i];
            } else if (without < shuffled.length) {
                shuffled[without] = chars[i];
                ++without;
                continue;
            } else {
                shuffled[with] = chars[i];
            }
            ++with;
        }
        return shuffled;
    }

}
