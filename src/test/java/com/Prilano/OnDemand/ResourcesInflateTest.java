/*
 * Inflates every layout file found on disk with a themed inflater and collects the failures
 * instead of stopping at the first one. Each file name is resolved to a layout resource id. Before
 * inflating, missingClass reads the layout and skips it if any class it names fails to load. An
 * inflater factory replaces fragment tags with FrameLayouts that keep the declared id. The test
 * fails if any layout fails or if none was inflated at all.
 */
package com.Prilano.OnDemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/**
 * Inflates every layout of src/main/res/layout under the app's theme. A layout that names a
 * class of the project which is not in the build yet (a custom view, a fragment or a layout
 * behavior) is skipped; which ones is worked out at run time by loading each named class.
 * Fragment tags become plain frames here: the fragments themselves are tested with their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesInflateTest {

    @Test
    public void everyLayoutInflatesUnderTheAppTheme() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Wrapping the context in the app theme lets theme attributes used by the layouts resolve
        // during inflation.
        final Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        // Cloning gives a fresh inflater that has no factory yet. setFactory2 throws if a factory
        // was already set on the inflater.
        LayoutInflater inflater = LayoutInflater.from(themed).cloneInContext(themed);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // The four-argument form ignores the parent and defers to the three-argument form.
                return onCreateView(name, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                if (!"fragment".equals(name)) {
                    // Returning null makes the inflater create every tag other than fragment in
                    // its usual way.
                    return null;
                }
                FrameLayout holder = new FrameLayout(context, attrs);
                // The fragment's android:id is copied onto the frame, so lookups by that id still
                // find a view. Without an id the frame gets NO_ID.
                holder.setId(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", View.NO_ID));
                return holder;
            }
        });

        // This relative path only resolves when the test runs with the module directory as its
        // working directory. Otherwise listFiles returns null and the loop throws.
        File[] files = new File("src/main/res/layout").listFiles();
        List<String> failures = new ArrayList<>();
        List<String> skipped = new ArrayList<>();
        int inflated = 0;
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            int id = app.getResources().getIdentifier(name, "layout", app.getPackageName());
            // getIdentifier returns 0 when no layout resource has that name, for example for a
            // file whose name is not a valid resource.
            if (id == 0) {
                failures.add(name + ": no layout resource");
                continue;
            }
            String missing = missingClass(app, id);
            if (missing != null) {
                skipped.add(name + " (" + missing + ")");
                continue;
            }
            try {
                FrameLayout parent = new FrameLayout(themed);
                // A merge root can only be inflated into a parent with attachToRoot set to true.
                // Any other root is inflated without being attached.
                boolean merge = "merge".equals(rootTag(app, id));
                View view = inflater.inflate(id, parent, merge);
                if (view == null) {
                    failures.add(name + ": nothing inflated");
                }
                inflated++;
            } catch (RuntimeException e) {
                // Inflation errors usually wrap the real error, so the cause is added to the
                // message.
                failures.add(name + ": " + e + (e.getCause() != null ? " / " + e.getCause() : ""));
            }
        }
        System.out.println("Layouts inflated: " + inflated + "; skipped, class not in the build: " + skipped);
        // Comparing against an empty list makes the assertion message list every failed layout.
        assertEquals("Layouts that failed to inflate", new ArrayList<String>(), failures);
        assertTrue("No layout could be inflated", inflated > 0);
    }

    /** The first class named by the layout (view tag, fragment or layout behavior) that can't be loaded. */
    private static String missingClass(Context app, int id) throws Exception {
        XmlResourceParser parser = app.getResources().getLayout(id);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                List<String> names = new ArrayList<>();
                // A tag containing a dot is a fully qualified class name. Plain tags are framework
                // widgets that the inflater resolves by itself.
                if (parser.getName().contains(".")) {
                    names.add(parser.getName());
                }
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attribute = parser.getAttributeName(i);
                    boolean fragmentClass = "fragment".equals(parser.getName())
                            && ("name".equals(attribute) || "class".equals(attribute));
                    if (fragmentClass || "layout_behavior".equals(attribute)) {
                        // The value can be a string resource reference, which is resolved with
                        // getString. Otherwise the raw attribute text is used.
                        int ref = parser.getAttributeResourceValue(i, 0);
                        names.add(ref != 0 ? app.getString(ref) : parser.getAttributeValue(i));
                    }
                }
                for (String className : names) {
                    try {
                        // Class.forName loads the class, which proves it is present in the build.
                        Class.forName(className);
                    } catch (ClassNotFoundException e) {
                        return className;
                    }
                }
            }
            // A result of null means every class the layout names was loaded.
            return null;
        } finally {
            parser.close();
        }
    }

    private static String rootTag(Context app, int id) throws Exception {
        XmlResourceParser parser = app.getResources().getLayout(id);
        try {
            // Events before the first start tag, such as the start of the document, are skipped.
            // The first start tag is the root element.
            int event = parser.next();
            while (event != XmlPullParser.START_TAG) {
                event = parser.next();
            }
            return parser.getName();
        } finally {
            parser.close();
        }
    }
}
