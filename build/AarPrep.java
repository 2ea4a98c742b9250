/*
 * Prepares Android library archives and resources for a build that uses aapt v1, driven by
 * key=value arguments held in the static map a. main unzips each AAR and its jars. When res= is
 * set, it also rewrites aapt2-only XML in the unpacked res dirs and scans app and AAR XML for
 * android: references. References absent from the framework dump are packaged into a small
 * framework-extra.apk, using ids read from android-all. A final aapt run takes the app res, every
 * AAR res dir, the framework apk and that extra apk, and writes R.java files plus the resource
 * apk.
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Single-file build step (run as `java build/AarPrep.java k=v ...` from exec-maven-plugin).
 * 1. unzips every *.aar of aars= into unpacked=/NAME/ and the classes.jar (+ libs/*.jar) contents into classes=
 * 2. rewrites AAR res XML that aapt v1 can't read (aapt2 syntax): <id name>, <macro> (expanded), format= on android: attrs
 * 3. builds a small 'android' package with the public framework resources the res use but framework-res.apk (API 29)
 *    lacks, ids read from android-all's android.R classes
 * 4. runs aapt: R.java for the app and every AAR package into r=, resource apk into apk=
 * With res= empty (test AARs) only step 1 runs.
 */
public class AarPrep {
    /**
     * Arguments by key; a key given twice keeps its last value, and a missing required key such as
     * aars reads as null, which Paths.get rejects.
     */
    static Map<String, String> a = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Splits at the first '=', so a value may itself hold '=': dir=a=b gives key dir and value
        // a=b. An argument without '=' makes substring(0, -1) throw.
        for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        Path aars = Paths.get(a.get("aars")), unpacked = Paths.get(a.get("unpacked")), classes = Paths.get(a.get("classes"));
        List<Path> resDirs = new ArrayList<>();
        List<String> pkgs = new ArrayList<>();
        List<Path> aarFiles;
        // Sorting gives unpacking, resDirs and pkgs the same file-name order on every run; a later
        // AAR overwrites same-named files in classes.
        try (Stream<Path> s = Files.list(aars)) { aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aarFiles) {
            // Strips only a trailing .aar, so lib-1.2.aar unpacks into unpacked/lib-1.2.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            unzip(aar, dir);
            for (Path jar : jars(dir)) unzip(jar, classes);
            Path man = dir.resolve("AndroidManifest.xml");
            if (Files.exists(man)) {
                // Takes the first package attribute preceded by whitespace; a package already
                // listed is not added again, so pkgs holds no duplicates.
                Matcher m = Pattern.compile("\\spackage=\"([^\"]+)\"").matcher(Files.readString(man));
                if (m.find() && !pkgs.contains(m.group(1))) pkgs.add(m.group(1));
            }
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
        }
        // With res= absent or empty the run ends after unpacking, so the aapt, framework and
        // androidAll keys are never read.
        if (a.getOrDefault("res", "").isEmpty()) return;
        Path appRes = Paths.get(a.get("res"));

        // 2. aapt2-only syntax -> aapt v1
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
        List<Path> xmls = new ArrayList<>();
        for (Path r : resDirs) try (Stream<Path> s = Files.walk(r)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add); }
        // Definitions from all AAR files are gathered before any rewrite, so a file can use a
        // macro defined in another; a name defined twice keeps the last one read.
        for (Path x : xmls) { Matcher m = macro.matcher(Files.readString(x)); while (m.find()) macros.put(m.group(1), m.group(2).trim()); }
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path x : xmls) {
            String s = Files.readString(x), o = s;
            s = macro.matcher(s).replaceAll("");
            // Up to five passes expand macros whose bodies name other macros, as in @macro/a to
            // @macro/b to its text; an unknown name is put back unchanged, so the loop then runs
            // to its cap.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++)
                s = macroRef.matcher(s).replaceAll(mr -> Matcher.quoteReplacement(macros.getOrDefault(mr.group(1), mr.group())));
            s = s.replace("<id name=", "<item type=\"id\" name=");
            // aapt v1 wants an id declared (@+id) before a plain @id/ use; aapt2 does not
            if (!x.getParent().getFileName().toString().startsWith("values")) s = s.replace("=\"@id/", "=\"@+id/");
            // Percent dimens become fraction items: <dimen name="w">50%p</dimen> turns into <item
            // name="w" type="dimen" format="fraction">50%p</item>.
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // Redeclared android: attrs lose their format=, whichever order the two attributes
            // appear in (this line and the next).
            s = s.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
            s = s.replaceAll("<attr name=\"(android:[A-Za-z0-9_]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
            if (!s.equals(o)) Files.writeString(x, s);
        }

        // 3. framework resources newer than framework-res.apk
        String fw = a.get("framework");
        Set<String> fwPublic = new HashSet<>();
        // Records type/name of each framework resource whose dump line has a flags value beginning
        // 0x4.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z-]+)/([A-Za-z0-9_.]+): flags=0x4");
        // check is false here, so the dump's exit code is ignored and its text is only scanned.
        for (String line : run(List.of(a.getOrDefault("aapt", "aapt"), "dump", "resources", fw), false).split("\n")) {
            Matcher m = spec.matcher(line); if (m.find()) fwPublic.add(m.group(1) + "/" + m.group(2));
        }
        // Groups: 1 an attr declaration, 2 a style item name, 3 an XML attribute, 4 and 5 a ?/@
        // reference with an optional type. So ?android:textColor gives attr/textColor and
        // @android:color/white gives color/white.
        Pattern ref = Pattern.compile("<attr name=\"android:(\\w+)\"|<item name=\"android:(\\w+)\"|\\sandroid:(\\w+)=\"|[?@]android:(?:(\\w+)/)?([\\w.]+)");
        TreeSet<String> missing = new TreeSet<>();
        List<Path> all = new ArrayList<>(xmls);
        try (Stream<Path> s = Files.walk(appRes)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(all::add); }
        for (Path x : all) {
            Matcher m = ref.matcher(Files.readString(x));
            while (m.find()) {
                String k = m.group(1) != null ? "attr/" + m.group(1) : m.group(2) != null ? "attr/" + m.group(2)
                        : m.group(3) != null ? "attr/" + m.group(3) : (m.group(4) == null ? "attr" : m.group(4)) + "/" + m.group(5);
                // missing is a TreeSet, so each key appears once and public.xml and defs.xml list
                // them sorted.
                if (!fwPublic.contains(k)) missing.add(k);
            }
        }
        // A null parent limits lookups to the android-all jar and the bootstrap loader, so
        // android.R comes from that jar and not from the build's classpath.
        URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(a.get("androidAll")).toUri().toURL()}, null);
        StringBuilder pub = new StringBuilder(), defs = new StringBuilder();
        for (String k : missing) {
            String type = k.substring(0, k.indexOf('/')), name = k.substring(k.indexOf('/') + 1);
            Integer id = null;
            try {
                // R fields use underscores where style names use dots, so Theme.Material is read
                // as field Theme_Material.
                Field f = Class.forName("android.R$" + type, false, cl).getField(name.replace('.', '_'));
                id = f.getInt(null);
            } catch (ReflectiveOperationException e) { /* not public in android-all either: leave it, aapt will say */ }
            // A skipped key gets no public or placeholder entry but still counts in the total
            // printed below.
            if (id == null) { System.out.println("AarPrep: no android.R id for " + k); continue; }
            // Pads the id to eight hex digits: 16842752 prints as 0x01010000.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
            // Each declared resource gets a placeholder of its type; attrs accept every format and
            // unlisted types fall back to an item holding #00000000.
            switch (type) {
                case "attr": defs.append("  <attr name=\"" + name + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"); break;
                case "color": defs.append("  <color name=\"" + name + "\">#00000000</color>\n"); break;
                case "dimen": defs.append("  <dimen name=\"" + name + "\">0dp</dimen>\n"); break;
                case "string": defs.append("  <string name=\"" + name + "\"></string>\n"); break;
                case "integer": defs.append("  <integer name=\"" + name + "\">0</integer>\n"); break;
                case "bool": defs.append("  <bool name=\"" + name + "\">false</bool>\n"); break;
                case "style": defs.append("  <style name=\"" + name + "\" parent=\"\"/>\n"); break;
                default: defs.append("  <item type=\"" + type + "\" name=\"" + name + "\">#00000000</item>\n");
            }
        }
        System.out.println("AarPrep: " + aarFiles.size() + " AARs, " + resDirs.size() + " res dirs, " + macros.size()
                + " macros expanded, framework additions: " + missing.size());
        Path fx = unpacked.resolve("framework-extra");
        Files.createDirectories(fx.resolve("res/values"));
        // Package name android puts these resources in the framework package, with the ids fixed
        // by public.xml.
        Files.writeString(fx.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(fx.resolve("res/values/public.xml"), "<resources>\n" + pub + "</resources>\n");
        Files.writeString(fx.resolve("res/values/defs.xml"), "<resources>\n" + defs + "</resources>\n");
        Path fxApk = unpacked.resolve("framework-extra.apk");
        run(List.of(a.getOrDefault("aapt", "aapt"), "package", "-f", "-x", "-M", fx.resolve("AndroidManifest.xml").toString(),
                "-S", fx.resolve("res").toString(), "-F", fxApk.toString()), true);

        // 4. aapt
        Files.createDirectories(Paths.get(a.get("r")));
        // -m writes R.java into package directories under -J; framework-res and the extra apk are
        // both -I includes, so android: references resolve against either.
        List<String> cmd = new ArrayList<>(List.of(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", a.get("manifest"), "-I", fw, "-I", fxApk.toString(), "-S", appRes.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // The colon-joined list makes aapt emit an R.java for each AAR package as well.
        if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
        // Assets are passed only when the key names an existing directory.
        if (a.containsKey("assets") && Files.isDirectory(Paths.get(a.get("assets")))) { cmd.add("-A"); cmd.add(a.get("assets")); }
        cmd.addAll(List.of("-J", a.get("r"), "-F", a.get("apk")));
        run(cmd, true);
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> l = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) l.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(l::add); }
        return l;
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Normalizing before the startsWith test drops any entry whose ../ segments would
                // place it outside dest.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // Copies from the stream positioned at this entry; REPLACE_EXISTING lets a later
                // archive overwrite earlier output.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String run(List<String> cmd, boolean check) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Draining merged output before waitFor keeps the child from stalling on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (check) {
            // Hides ResourceType warnings, the package-not-found warning for #01 resources and
            // blank lines; everything else is printed.
            String shown = Arrays.stream(out.split("\n")).filter(l -> !l.contains("ResourceType W") && !l.startsWith("warning: Package not found for resource #01") && !l.isBlank()).collect(Collectors.joining("\n"));
            if (!shown.isEmpty()) System.out.println(shown);
            // With check false none of this runs and the output is returned whatever the exit
            // code.
            if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd));
        }
        return out;
    }
}
