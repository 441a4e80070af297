/*
 * Parses the R.java that aapt generated under target and compares every int constant in it with
 * the field of the same name in the compiled R class. Any resource whose two ids differ fails with
 * its type and name.
 */
package com.teldatec.kurvesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Every resource aapt packaged has the id the committed R.java gives it (public.xml pins them). */
public class ResourceIdsTest {

    @Test
    public void packagedIdsMatchCommittedR() throws Exception {
        String generated = new String(Files.readAllBytes(Paths.get("target/aapt-gen/com/teldatec/kurvesfree/R.java")), "UTF-8");
        // Each match is one nested class: group 1 is the type name, such as drawable, and group 2
        // is its body up to the first closing brace.
        Matcher type = Pattern.compile("class (\\w+) \\{([^}]*)\\}").matcher(generated);
        int checked = 0;
        while (type.find()) {
            Matcher entry = Pattern.compile("int (\\w+)=0x([0-9a-f]+);").matcher(type.group(2));
            while (entry.find()) {
                String name = type.group(1) + "." + entry.group(1);
                // Reflection reads the static field of the committed nested class, so a name
                // missing there throws and fails the test.
                int committed = Class.forName("com.teldatec.kurvesfree.R$" + type.group(1)).getField(entry.group(1)).getInt(null);
                // The hex is parsed as a long so any eight-digit value parses, then narrowed to
                // int so it keeps its bit pattern.
                assertEquals(name, committed, (int) Long.parseLong(entry.group(2), 16));
                checked++;
            }
        }
        // Guards against the patterns matching nothing, which would let both loops pass without
        // checking anything.
        assertTrue("no resources parsed", checked > 400);
    }
}
