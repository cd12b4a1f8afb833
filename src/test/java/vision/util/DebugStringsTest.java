package vision.util;

import static org.junit.Assert.*;

import descriptors.Declaration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import types.TypeModel;

@RunWith(RobolectricTestRunner.class)
public class DebugStringsTest {

    static final class Decl implements Declaration {
        final String name;
        final Declaration container;

        Decl(String name, Declaration container) {
            this.name = name;
            this.container = container;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Declaration getContainingDeclaration() {
            return container;
        }
    }

    static final class Type implements TypeModel {
        final Declaration declaration;

        Type(Declaration declaration) {
            this.declaration = declaration;
        }

        @Override
        public Declaration getDeclaration() {
            return declaration;
        }

        @Override
        public int hashCode() {
            return 42;
        }

        @Override
        public String toString() {
            return "Outer.Inner";
        }
    }

    @Test
    public void debugStringListsTheTypeAndEachContainingDeclaration() {
        Declaration inner = new Decl("Inner", new Decl("Outer", new Decl("com.example", null)));
        String decl = "javaClass: vision.util.DebugStringsTest.Decl\n";
        assertEquals("type: Outer.Inner\nhashCode: 42\njavaClass: vision.util.DebugStringsTest.Type\n"
                + "fqName: com.example.Outer.Inner\n" + decl
                + "fqName: com.example.Outer\n" + decl
                + "fqName: com.example\n" + decl,
                DebugStrings.debugString(new Type(inner)));
        assertEquals("type: Outer.Inner\nhashCode: 42\njavaClass: vision.util.DebugStringsTest.Type\n",
                DebugStrings.debugString(new Type(null)));
    }

    @Test
    public void requireValidLinesAcceptsOnlyPositiveOrderedCounts() {
        DebugStrings.requireValidLines(1, 1);
        try {
            DebugStrings.requireValidLines(0, 3);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("both minLines 0 and maxLines 3 must be greater than zero", e.getMessage());
        }
        try {
            DebugStrings.requireValidLines(4, 2);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("minLines 4 must be less than or equal to maxLines 2", e.getMessage());
        }
    }
}
