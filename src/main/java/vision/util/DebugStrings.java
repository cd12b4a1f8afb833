/*
 * Builds multi-line diagnostic text for a type model and checks a pair of line-count limits.
 * debugString writes the type, its hash code and its class. It then walks outward through each
 * containing declaration, appending each one's rendered fully qualified name and class.
 */
package vision.util;

import descriptors.Declaration;
import render.DeclarationRenderer;
import kotlin.jvm.internal.Intrinsics;
import text.Messages;
import types.TypeModel;

public abstract class DebugStrings {
    public static final String debugString(TypeModel type) {
        StringBuilder sb = new StringBuilder();
        appendLine("type: " + type, sb);
        appendLine("hashCode: " + type.hashCode(), sb);
        appendLine("javaClass: " + type.getClass().getCanonicalName(), sb);
        Declaration declaration = type.getDeclaration();
        // The walk stops once getContainingDeclaration yields null; each level adds two lines.
        while (declaration != null) {
            appendLine("fqName: ".concat(DeclarationRenderer.FQ_NAMES.render(declaration)), sb);
            appendLine("javaClass: " + declaration.getClass().getCanonicalName(), sb);
            declaration = declaration.getContainingDeclaration();
        }
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }

    /**
     * Every line, the last included, ends with a newline character.
     */
    public static final void appendLine(String line, StringBuilder sb) {
        Intrinsics.checkNotNullParameter(line, "<this>");
        sb.append(line);
        sb.append('\n');
    }

    /**
     * (0, 5) fails the first check, (3, 2) passes it but fails the second, and (2, 2) passes both.
     */
    public static final void requireValidLines(int minLines, int maxLines) {
        if (minLines <= 0 || maxLines <= 0) {
            throw new IllegalArgumentException(("both minLines " + minLines + " and maxLines " + maxLines + " must be greater than zero").toString());
        }
        if (minLines > maxLines) {
            throw new IllegalArgumentException(Messages.format(minLines, maxLines, "minLines ", " must be less than or equal to maxLines ").toString());
        }
    }
}
