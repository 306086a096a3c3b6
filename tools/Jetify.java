/*
 * Rewrites in place every .class file found by walking the folder given as the first argument, so
 * that internal type names starting with one of the listed android.support prefixes point to the
 * androidx or material names instead. Each file is read by ASM's ClassReader, passed through a
 * ClassRemapper that uses the prefix table, and written back over itself.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step: rewrites the android.support names in the class files under a folder to their
 * androidx names (SmartRefreshLayout's kernel is compiled against the support library).
 * Usage: java -cp asm-commons.jar:asm.jar tools/Jetify.java FOLDER
 */
public class Jetify {
    /**
     * Order matters because map takes the first prefix that matches, so the ViewPager entry must
     * come before the general v4/view one: android/support/v4/view/ViewPager$OnPageChangeListener
     * becomes androidx/viewpager/widget/ViewPager$OnPageChangeListener, while
     * android/support/v4/view/ViewCompat becomes androidx/core/view/ViewCompat.
     */
    private static final String[][] NAMES = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/widget/", "androidx/core/widget/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"}};

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] pair : NAMES) {
                    if (name.startsWith(pair[0])) {
                        return pair[1] + name.substring(pair[0].length());
                    }
                }
                // Names that match no prefix are returned unchanged.
                return name;
            }
        };
        List<Path> classes = Files.walk(Paths.get(args[0]))
                .filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        for (Path p : classes) {
            // With flags 0, the writer computes neither frames nor max stack sizes and keeps the
            // ones it reads.
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(Files.readAllBytes(p)).accept(new ClassRemapper(writer, remapper), 0);
            // No mapped name starts with android/support, so running the tool again renames
            // nothing more.
            Files.write(p, writer.toByteArray());
        }
    }
}
