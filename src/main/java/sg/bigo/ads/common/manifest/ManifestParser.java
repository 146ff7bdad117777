/*
 * Reads the app's own binary manifest through an XML resource parser and records, from one section
 * of it, package names and intent action strings into two public sets. The constructor opens the
 * parser with openManifestParser, scans start tags until it meets the decrypted target tag, then
 * hands the same parser to parseQueries, which fills packageNames and intentActions. Every failure
 * is swallowed, so callers see sets that are empty or only partly filled. The sets are filled only
 * during construction.
 */
package sg.bigo.ads.common.manifest;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class ManifestParser {
    /**
     * Holds non-empty attribute values taken from grandchild elements of the target section; being
     * a HashSet, it keeps one copy of each value.
     */
    public final Set<String> packageNames = new HashSet<>();
    /**
     * Holds non-empty attribute values read directly from the other recognised child element of
     * the section, also without duplicates.
     */
    public final Set<String> intentActions = new HashSet<>();

    public ManifestParser(Context context) {
        XmlResourceParser xmlResourceParser = openManifestParser(context);
        // Without a parser the object is left with both sets empty.
        if (xmlResourceParser == null) {
            return;
        }

        // Any parse or reflection error ends the scan silently and keeps whatever was already
        // added.
        try {
            // The starting depth bounds the scan: end of document (1 in XmlPullParser) or an end
            // tag (3) at or above this depth stops it, while 2 is a start tag.
            int depth = xmlResourceParser.getDepth();
            while (true) {
                int next = xmlResourceParser.next();
                if (next == 1 || (next == 3 && xmlResourceParser.getDepth() <= depth)) {
                    return;
                } else if (next == 2) {
                    String name = xmlResourceParser.getName();
                    String targetTag = StringCipher.decrypt("");
                    if (targetTag.equalsIgnoreCase(name)) {
                        // Only the first matching tag is parsed, because the constructor returns
                        // right after it.
                        parseQueries(xmlResourceParser);
                        return;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    // Finds a declared AssetManager method taking one String, calls it with the app's
    // source dir and uses the returned int as the cookie for opening an XML resource.
    private static XmlResourceParser openManifestParser(Context context) {
        AssetManager assets = context.getAssets();
        try {
            Method method = null;
            // getDeclaredMethods also returns non-public methods, and each one inspected is
            // logged; the first whose name matches the decrypted one and which takes exactly one
            // String parameter is used.
            for (Method declaredMethod : assets.getClass().getDeclaredMethods()) {
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + declaredMethod);
                if (declaredMethod.getName().equals(StringCipher.decrypt("")) && declaredMethod.getParameterTypes() != null && declaredMethod.getParameterTypes().length == 1 && declaredMethod.getParameterTypes()[0].getSimpleName().equals(String.class.getSimpleName())) {
                    method = declaredMethod;
                    break;
                }
            }

            if (method == null) {
                return null;
            }
            // Needed because the matched method may not be public; if the call returns anything
            // but an Integer, the cast throws and the catch returns null.
            method.setAccessible(true);
            return assets.openXmlResourceParser(((Integer) method.invoke(assets, context.getApplicationInfo().sourceDir)).intValue(), StringCipher.decrypt(""));
        } catch (Exception e) {
            return null;
        }
    }

    private void parseQueries(XmlResourceParser xmlResourceParser) throws IOException, XmlPullParserException {
        // Depth of the section's start tag; an end tag back at this depth closes the section.
        int depth = xmlResourceParser.getDepth();
        while (true) {
            int next = xmlResourceParser.next();
            if (next == XmlPullParser.END_DOCUMENT || (next == XmlPullParser.END_TAG && xmlResourceParser.getDepth() <= depth)) {
                return;
            } else if (next == 2) {
                if (xmlResourceParser.getName().equals(StringCipher.decrypt(""))) {
                    // The inner loop walks only this child's subtree and breaks at its end tag,
                    // after which the outer loop carries on with the following siblings.
                    int childDepth = xmlResourceParser.getDepth();
                    while (true) {
                        int childNext = xmlResourceParser.next();
                        if (childNext == XmlPullParser.END_DOCUMENT || (childNext == 3 && xmlResourceParser.getDepth() <= childDepth)) {
                            break;
                        } else if (childNext == 2) {
                            String name = xmlResourceParser.getName();
                            // The hash comparison is a cheap pre-check; equals still makes the
                            // final decision.
                            if (name.hashCode() == -1422950858 && name.equals(StringCipher.decrypt(""))) {
                                String attributeValue = xmlResourceParser.getAttributeValue(StringCipher.decrypt(""), StringCipher.decrypt(""));
                                if (!StringUtils.isEmpty((CharSequence) attributeValue)) {
                                    packageNames.add(attributeValue);
                                }
                            }
                        }
                    }
                } else if (xmlResourceParser.getName().equals(StringCipher.decrypt(""))) {
                    // This child is read from its own attribute, without descending into its
                    // subtree.
                    String attributeValue = xmlResourceParser.getAttributeValue(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    if (!StringUtils.isEmpty((CharSequence) attributeValue)) {
                        intentActions.add(attributeValue);
                    }
                }
            }
        }
    }
}
