/*
 * Tests cli by capturing what main prints, and checks that cli instances keep Object's
 * identity-based toString, equals and clone.
 */
package obnovex;

import static org.junit.Assert.*;

import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class CliTest {
    private static String run(String... args) {
        StringWriter out = new StringWriter();
        // Binding RT.OUT to the writer on this thread captures main's output; popping in finally
        // restores the old binding even if main throws.
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            cli.main(args);
        } finally {
            Var.popThreadBindings();
        }
        return out.toString();
    }

    @Test
    public void mainPrintsEachArgumentOnItsOwnLine() {
        String nl = System.lineSeparator();
        assertEquals("alpha" + nl + "beta gamma" + nl, run("alpha", "beta gamma"));
        // No arguments print nothing, not even a line separator.
        assertEquals("", run());
    }

    @Test
    public void objectMethodsFallBackToObject() {
        cli one = new cli();
        assertEquals("obnovex.cli@" + Integer.toHexString(one.hashCode()), one.toString());
        assertTrue(one.equals(one));
        assertFalse(one.equals(new cli()));
        assertThrows(CloneNotSupportedException.class, one::clone);
    }
}
