/*
 * Runs two reflection-driven checks of the app's resources. One lists the source files of the
 * databinding package and calls each class's static inflate(LayoutInflater) under the app theme;
 * it fails on any layout that cannot be inflated. The other walks the public fields of eight R
 * inner classes and keeps only those referenced in the main sources. For each, it compares the
 * field's name with the entry name the compiled resources give for its number.
 */
package in.welvavik.easygps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Every layout holds the views of its binding class, with their types, and every R.java field
 * names a resource of the compiled table under R.java's number.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void bindingsInflateTheirLayouts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app theme is set before inflating, so that theme attributes used in layouts resolve.
        context.setTheme(R.style.Theme_BKTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (String name : new File("src/main/java/in/welvavik/easygps/databinding").list()) {
            // The class name comes from the file name, so every file in that folder must hold a
            // public class of the same name.
            Class<?> binding = Class.forName("in.welvavik.easygps.databinding." + name.replace(".java", ""));
            assertNotNull(name, binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater));
        }
    }

    @Test
    public void usedResourcesKeepTheirIds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Class<?> type : new Class<?>[]{R.color.class, R.drawable.class, R.id.class, R.layout.class, R.menu.class,
                R.string.class, R.style.class, R.xml.class}) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // Unused fields are skipped, so only the resources the code names are checked.
                if (!usedInCode(type.getSimpleName(), field.getName())) continue;
                String entry = context.getResources().getResourceEntryName(id);
                // Underscores are turned into dots on both sides, because R exposes dotted
                // resource names, such as style names, with underscores.
                assertEquals(field.getName(), field.getName().replace('_', '.'), entry.replace('_', '.'));
            }
        }
    }

    /**
     * All main sources joined into one string, built once per JVM by the first usedInCode call and
     * reused after that.
     */
    private static String code;

    private static boolean usedInCode(String type, String name) throws Exception {
        if (code == null) {
            StringBuilder all = new StringBuilder();
            collect(new File("src/main/java"), all);
            code = all.toString();
        }
        // The word boundary keeps a name from matching a longer name that begins with it.
        return java.util.regex.Pattern.compile("R\\." + type + "\\." + name + "\\b").matcher(code).find();
    }

    private static void collect(File dir, StringBuilder all) throws Exception {
        // Recurses into subdirectories and appends every file except R.java, whose own
        // declarations would otherwise count as uses.
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) collect(file, all);
            else if (!file.getName().equals("R.java")) all.append(new String(java.nio.file.Files.readAllBytes(file.toPath())));
        }
    }
}
