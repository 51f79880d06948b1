/*
 * Turns the library archives and app resources of a Maven build into a compiled resource package,
 * R classes and a Robolectric settings file, using the older aapt tool. main unpacks every archive
 * on each run, because unpack skips versions it has already unpacked. It then builds a fingerprint
 * from archive paths and modification times, every app resource file, the manifest and this
 * source, and stops early when that matches the stamp of the last run. Otherwise prepare copies
 * and rewrites each library's res tree and collects the framework names it uses. writeStub makes
 * placeholders for the names framework-res.apk lacks, one aapt call links everything, and
 * writeLibraryRs reads that call's R.txt.
 */
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * Android resource step for a Maven build, run by exec-maven-plugin in generate-sources:
 *   java tools/AndroidRes.java BASEDIR TARGET ANDROID_ALL_JAR
 * 1. unpacks the AARs listed (in Maven's order) in TARGET/aar-main.txt and aar-all.txt,
 *    extracting classes.jar + libs/*.jar into TARGET/classes (test-only AARs: test-classes);
 * 2. copies each AAR res/ to TARGET/aar-res/NN-name/ with aapt2-only syntax rewritten for
 *    Debian's aapt (v1): <macro> inlined, <id name=x/> -> <item type="id">, format= dropped on
 *    android: attrs in declare-styleable, "@id/x" -> "@+id/x" outside values, <dimen>30%</dimen>
 *    -> fraction item, <aapt:attr> inline XML split into own files;
 * 3. builds TARGET/fw-stub.apk (package "android", aapt -x) declaring the framework resources
 *    newer than framework-res.apk (API 29) that the AARs use, with real ids from android-all;
 * 4. runs aapt once: app res first, AAR res after, -> TARGET/app-res.apk, app R.java, R.txt;
 * 5. writes each library's R.java (only the symbols in its own R.txt, values from TARGET/R.txt);
 * 6. writes TARGET/test-classes/com/android/tools/test_config.properties for Robolectric.
 * Skips 2-6 when no input changed since the last run.
 */
public class AndroidRes {
  /**
   * aapt loads this with -I as the base framework, and its resource names are dumped once into
   * fw-names.txt.
   */
  static final String FW = "/usr/share/android-framework-res/framework-res.apk";
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  /**
   * The lazy body with DOTALL stops each match at the first closing tag while still taking bodies
   * that span lines; group 1 is the name, group 2 the body.
   */
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern ANDROID_REF = Pattern.compile(
      "@\\+?android:([a-z]+)/([A-Za-z0-9_.]+)|\\?android:(?:attr/)?([A-Za-z0-9_]+)|android:([A-Za-z0-9_]+)\\s*=|name=\"android:([A-Za-z0-9_]+)\"");
  static final Pattern PKG = Pattern.compile("package=\"([^\"]+)\"");

  public static void main(String[] a) throws Exception {
    long t0 = System.currentTimeMillis();
    Path base = Paths.get(a[0]), t = Paths.get(a[1]), androidAll = Paths.get(a[2]);
    // fail ends the JVM with status 1, so nothing below runs without the framework package.
    if (!Files.isRegularFile(Paths.get(FW))) fail("needs Debian packages: apt-get install aapt android-framework-res");
    List<Path> main = list(t.resolve("aar-main.txt")), all = list(t.resolve("aar-all.txt"));
    Map<String, Path> libRes = new LinkedHashMap<>(); Map<String, Path> libRtxt = new LinkedHashMap<>();
    StringBuilder fp = new StringBuilder();
    // Every archive is unpacked, and its classes go to test-classes unless it is also in
    // aar-main.txt. Only main archives contribute res and R.txt.
    for (Path aar : all) {
      Path d = unpack(aar, t.resolve("aar"));
      boolean isMain = main.contains(aar);
      extractClasses(d, t.resolve(isMain ? "classes" : "test-classes"));
      // A changed archive is noticed only through its path or modification time.
      fp.append(aar).append(Files.getLastModifiedTime(aar)).append('\n');
      if (!isMain) continue;
      // Keyed by the unpacked folder name; the insertion order kept here becomes the NN prefix and
      // the -S order given to aapt.
      if (Files.isDirectory(d.resolve("res"))) libRes.put(d.getFileName().toString(), d.resolve("res"));
      // Keyed by the library's manifest package, so a second archive with the same package
      // replaces the first. An empty R.txt adds no R class.
      if (Files.size(d.resolve("R.txt")) > 0) libRtxt.put(pkg(d.resolve("AndroidManifest.xml")), d.resolve("R.txt"));
    }
    Path manifest = base.resolve("src/main/AndroidManifest.xml"), appRes = base.resolve("src/main/res");
    for (Path p : files(appRes, "")) fp.append(p).append(Files.getLastModifiedTime(p)).append('\n');
    for (Path p : List.of(manifest, base.resolve("tools/AndroidRes.java")))
      fp.append(p).append(Files.getLastModifiedTime(p)).append('\n');
    Path stamp = t.resolve("android-res.fingerprint"), apk = t.resolve("app-res.apk");
    Path props = t.resolve("test-classes/com/android/tools/test_config.properties");
    // All three outputs must exist and the stamp must equal the new fingerprint; otherwise steps 2
    // to 6 all run again.
    if (Files.exists(apk) && Files.exists(props) && Files.exists(stamp) && Files.readString(stamp).equals(fp.toString())) {
      System.out.println("AndroidRes: resources up to date (" + (System.currentTimeMillis() - t0) + " ms)");
      return;
    }
    Path fwNames = t.resolve("fw-names.txt");
    // This depends only on FW, so it is kept across runs and rebuilt only when deleted. Each match
    // such as "android:attr/foo:" yields "attr/foo".
    if (!Files.exists(fwNames)) {
      // With check false, the output is returned whatever aapt's exit code is.
      Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[^:]+):").matcher(run(t, false, "aapt", "dump", "resources", FW));
      StringBuilder sb = new StringBuilder(); while (m.find()) sb.append(m.group(1)).append('\n');
      Files.writeString(fwNames, sb);
    }
    // Wiped so a library that has been dropped leaves no folder for the -S scan below.
    Path out = t.resolve("aar-res"); deleteTree(out);
    prepare(out, androidAll, new HashSet<>(Files.readAllLines(fwNames)), libRes);
    // The stub is packaged on its own first, because the main call below loads it with -I next to
    // FW.
    run(t, true, "aapt", "package", "-f", "-x", "-M", out.resolve("fw-stub/AndroidManifest.xml").toString(),
        "-S", out.resolve("fw-stub/res").toString(), "-F", t.resolve("fw-stub.apk").toString());
    // Cleared so R classes of dropped libraries do not linger.
    Path gen = t.resolve("generated-sources/r"); deleteTree(gen); Files.createDirectories(gen);
    // aapt lets the first -S directory that has a resource win, so app res overrides libraries.
    // --auto-add-overlay lets the later directories add resources the app lacks.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-S", appRes.toString()));
    try (Stream<Path> s = Files.list(out)) {
      // The digit filter leaves out fw-stub, and sorting by name keeps the NN order set in
      // prepare.
      s.filter(p -> p.getFileName().toString().matches("\\d+-.*")).sorted()
          .forEach(p -> { cmd.add("-S"); cmd.add(p.toString()); });
    }
    // --output-text-symbols writes R.txt into the target folder, and that file is what
    // writeLibraryRs reads.
    cmd.addAll(List.of("-I", FW, "-I", t.resolve("fw-stub.apk").toString(), "-J", gen.toString(),
        "--output-text-symbols", t.toString(), "-F", apk.toString()));
    run(t, true, cmd.toArray(new String[0]));
    String appPkg = pkg(manifest);
    writeLibraryRs(t.resolve("R.txt"), libRtxt, appPkg, gen, base.resolve("src/main/java"));
    Files.createDirectories(props.getParent());
    Files.writeString(props, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
        + "\nandroid_custom_package=" + appPkg + "\n");
    // The stamp is written last: a run cut short by fail leaves the old stamp, which no longer
    // matches, so the next run redoes the work.
    Files.writeString(stamp, fp);
    System.out.println("AndroidRes: " + libRes.size() + " AAR res dirs, " + libRtxt.size()
        + " library R classes (" + (System.currentTimeMillis() - t0) + " ms)");
  }

  /** Library R classes hold only the library's own symbols (its R.txt), with the app's final ids. */
  static void writeLibraryRs(Path appRtxt, Map<String, Path> libs, String appPkg, Path gen, Path srcJava) throws IOException {
    // R.txt lines read "javaType resType name value". Splitting into four keeps a styleable array
    // whole; for example, "int[] styleable Foo { 0x1, 0x2 }" gives the value "{ 0x1, 0x2 }".
    Map<String, String> values = new HashMap<>();  // "type name" -> value
    for (String l : Files.readAllLines(appRtxt)) {
      String[] p = l.split(" ", 4);
      if (p.length == 4) values.put(p[1] + " " + p[2], p[3]);
    }
    for (Map.Entry<String, Path> lib : libs.entrySet()) {
      // The app's own R is already written by aapt under -J.
      if (lib.getKey().equals(appPkg)) continue;
      // a library R kept in src/main/java stays as it is
      if (Files.exists(srcJava.resolve(lib.getKey().replace('.', '/')).resolve("R.java"))) continue;
      // A TreeMap writes the inner classes in name order, so output is stable between runs.
      Map<String, StringBuilder> types = new TreeMap<>();
      List<String> missing = new ArrayList<>();
      for (String l : Files.readAllLines(lib.getValue())) {
        String[] p = l.split(" ", 4);
        if (p.length < 3) continue;
        String v = values.get(p[1] + " " + p[2]);
        if (v == null) { missing.add(p[1] + "." + p[2]); continue; }
        // p[0] is reused as the field type, so styleable arrays stay int[] while other symbols
        // stay int.
        types.computeIfAbsent(p[1], k -> new StringBuilder()).append("    public static final ").append(p[0])
            .append(' ').append(p[2]).append(" = ").append(v).append(";\n");
      }
      if (!missing.isEmpty()) // symbols of other versions of its dependencies; used only if code reads them
        System.out.println("AndroidRes: " + lib.getKey() + ".R: " + missing.size() + " R.txt symbols not in this build, e.g. "
            + missing.subList(0, Math.min(3, missing.size())));
      StringBuilder src = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
      types.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n")
          .append(body).append("  }\n"));
      Path f = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, src.append("}\n"));
    }
  }

  static void prepare(Path out, Path androidAll, Set<String> fw, Map<String, Path> libRes) throws Exception {
    // Macros from all libraries are gathered before any rewrite, so one library may expand
    // another's macro; when names repeat, the last one read wins.
    Map<String, String> macros = new HashMap<>();
    for (Path dir : libRes.values())
      for (Path f : files(dir, ".xml"))
        if (f.getParent().getFileName().toString().startsWith("values")) {
          Matcher m = MACRO.matcher(Files.readString(f));
          while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    Set<String> used = new TreeSet<>();
    int i = 0;
    for (Map.Entry<String, Path> lib : libRes.entrySet()) {
      // Two-digit index in map order, for example "00-group.artifact", "01-…".
      Path dst = out.resolve(String.format("%02d-%s", i++, lib.getKey()));
      copyTree(lib.getValue(), dst);
      for (Path f : files(dst, ".xml")) {
        String s = Files.readString(f), o = s;
        if (f.getParent().getFileName().toString().startsWith("values")) {
          s = MACRO.matcher(s).replaceAll("");
          // For example, <dimen name="w">30%</dimen> becomes <item type="dimen" format="fraction"
          // name="w">30%</item>.
          s = s.replaceAll("<dimen(\\s+name=\"[^\"]*\")\\s*>([-0-9.]+%p?)</dimen>",
              "<item type=\"dimen\" format=\"fraction\"$1>$2</item>"); // aapt2 allows 30% in <dimen>
          s = s.replaceAll("<id(\\s+name=\"[^\"]*\"\\s*)/>", "<item type=\"id\"$1/>");
          // Only self-closing attrs whose name starts with android: lose format=, because they
          // redeclare framework attrs.
          s = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*/>").matcher(s)
              .replaceAll(r -> Matcher.quoteReplacement(r.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
        } else s = s.replace("\"@id/", "\"@+id/"); // aapt v1 wants ids declared before use
        // Up to ten passes expand macros whose bodies name other macros. Unknown names are left
        // unchanged, so the loop cannot run forever.
        for (int n = 0; n < 10 && s.contains("@macro/"); n++)
          s = MACRO_REF.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
        if (!s.equals(o)) Files.writeString(f, s);
        // splitInline parses the file from disk, so it must follow the write above.
        if (s.contains(AAPT_NS) && s.contains("aapt:attr")) splitInline(f);
        // The rewritten text is scanned, so names that come in through expanded macros are counted
        // too.
        Matcher m = ANDROID_REF.matcher(s);
        while (m.find()) used.add(m.group(1) != null ? m.group(1) + "/" + m.group(2)
            : "attr/" + (m.group(3) != null ? m.group(3) : m.group(4) != null ? m.group(4) : m.group(5)));
      }
    }
    writeStub(out.resolve("fw-stub"), androidAll, used, fw);
  }

  static Path unpack(Path aar, Path root) throws IOException {
    // Expects repository/group/artifact/version/file.aar. For example,
    // .../repository/org/example/lib/V/lib-V.aar gives the folder "org.example.lib" and the stamp
    // ".stamp-V".
    Path v = aar.getParent(), art = v.getParent();
    String group = art.getParent().toString().replaceFirst(".*/repository/", "").replace('/', '.');
    Path d = root.resolve(group + "." + art.getFileName());
    Path st = d.resolve(".stamp-" + v.getFileName());
    // The stamp is per version: a new version has no stamp, so the old folder is deleted and
    // refilled.
    if (Files.exists(st)) return d;
    deleteTree(d);
    unzip(aar, d, n -> true);
    // The stamp is created only after a full unzip, so an interrupted unzip is redone.
    Files.createFile(st);
    return d;
  }

  static void extractClasses(Path d, Path dest) throws IOException {
    List<Path> jars = new ArrayList<>(List.of(d.resolve("classes.jar")));
    if (Files.isDirectory(d.resolve("libs"))) jars.addAll(files(d.resolve("libs"), ".jar"));
    // REPLACE_EXISTING in unzip means a later jar overwrites classes of the same name.
    for (Path j : jars) if (Files.exists(j)) unzip(j, dest, n -> !n.startsWith("META-INF/"));
  }

  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> keep) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path p = dest.resolve(e.getName()).normalize();
        // Entries that resolve outside dest are skipped. Directory entries are skipped because
        // parents are created per file.
        if (!p.startsWith(dest) || e.isDirectory() || !keep.test(e.getName())) continue;
        Files.createDirectories(p.getParent());
        Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static String run(Path dir, boolean check, String... cmd) throws Exception {
    // stderr is merged into stdout and read fully before waitFor, so one stream holds every
    // message.
    Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    int rc = p.waitFor();
    if (check) {  // aapt's stderr is noisy about the stub package: keep only real messages
      String msgs = out.lines().filter(l -> !l.startsWith("ResourceType W")
          && !l.startsWith("warning: Package not found for resource #0101") && !l.isBlank())
          .collect(Collectors.joining("\n"));
      if (!msgs.isEmpty()) System.err.println(msgs);
      if (rc != 0) fail(String.join(" ", cmd).substring(0, 40) + "... exited " + rc);
    }
    return out;
  }

  static void fail(String msg) { System.err.println("AndroidRes: " + msg); System.exit(1); }

  static List<Path> list(Path f) throws IOException {
    // trim drops a trailing newline, and an empty file gives an empty list.
    return Arrays.stream(Files.readString(f).trim().split(File.pathSeparator))
        .filter(s -> !s.isEmpty()).map(Paths::get).collect(Collectors.toList());
  }

  static String pkg(Path manifest) throws IOException {
    // The first package= in the manifest text is taken, wherever it occurs.
    Matcher m = PKG.matcher(Files.readString(manifest));
    if (!m.find()) fail("no package= in " + manifest);
    return m.group(1);
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      // Reverse order deletes children before their folders; a missing folder was already a no-op
      // above.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  /** Framework names that framework-res.apk lacks get a placeholder with the real id. */
  static void writeStub(Path dir, Path androidAll, Set<String> used, Set<String> fw) throws Exception {
    // The null parent means android.R comes only from the android-all jar and not from this JVM.
    URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null);
    StringBuilder vals = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
    for (String u : used) {
      // Names that framework-res.apk already has need no placeholder.
      if (fw.contains(u)) continue;
      String type = u.substring(0, u.indexOf('/')), name = u.substring(u.indexOf('/') + 1);
      Integer id;
      // Dots become underscores as in R field names; for example, style "Theme.Foo" is read from
      // field Theme_Foo.
      try { id = cl.loadClass("android.R$" + type).getField(name.replace('.', '_')).getInt(null); }
      catch (ReflectiveOperationException e) { System.err.println("AndroidRes: no android.R." + type + "." + name); continue; }
      String v = switch (type) {
        // The broad format lets any value stand for an attr the libraries set; lStar alone is
        // declared as a float.
        case "attr" -> "<attr name=\"" + name + "\" format=\"" + ("lStar".equals(name) ? "float"
            : "reference|color|dimension|float|integer|boolean|string|fraction") + "\"/>";
        case "color" -> "<color name=\"" + name + "\">#00000000</color>";
        case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
        case "style" -> "<style name=\"" + name + "\"/>";
        case "string" -> "<string name=\"" + name + "\">x</string>";
        case "integer" -> "<integer name=\"" + name + "\">0</integer>";
        case "bool" -> "<bool name=\"" + name + "\">false</bool>";
        case "id" -> "<item type=\"id\" name=\"" + name + "\"/>";
        default -> "<item type=\"" + type + "\" name=\"" + name + "\">#0</item>";
      };
      vals.append("  ").append(v).append('\n');
      // public.xml pins each placeholder to the real framework id, so references compile to the
      // same ids as the real framework.
      pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
    }
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/values.xml"), vals + "</resources>\n");
    Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
  }

  /** aapt2's inline resources: <aapt:attr name="android:drawable"><vector/></aapt:attr> -> own file. */
  static void splitInline(Path f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(f.toFile());
    String base = f.getFileName().toString().replace(".xml", "");
    // The type is taken from the folder name before the first dash; for example, "drawable-v24"
    // gives "drawable".
    String type = f.getParent().getFileName().toString().split("-")[0];
    // An array so the counter is shared through the recursion and names stay unique within one
    // file.
    int[] n = {0};
    walk(doc.getDocumentElement(), doc.getDocumentElement(), f, base, type, n, dbf);
    write(doc, f);
  }

  static void walk(Element e, Element root, Path f, String base, String type, int[] n,
      DocumentBuilderFactory dbf) throws Exception {
    for (Node c = e.getFirstChild(); c != null; ) {
      // next is read first because ce may be removed from e below.
      Node next = c.getNextSibling();
      if (c instanceof Element ce) {
        // Recursing first handles nested aapt:attr blocks before their parent is copied out.
        walk(ce, root, f, base, type, n, dbf);
        if (AAPT_NS.equals(ce.getNamespaceURI()) && "attr".equals(ce.getLocalName())) {
          Element inner = null;
          for (Node k = ce.getFirstChild(); k != null; k = k.getNextSibling())
            if (k instanceof Element ke) { inner = ke; break; }
          // For example, icon.xml yields icon__aapt0.xml, icon__aapt1.xml and so on, placed beside
          // the source file.
          String resName = base + "__aapt" + (n[0]++);
          Document nd = dbf.newDocumentBuilder().newDocument();
          Element nr = (Element) nd.importNode(inner, true);
          nd.appendChild(nr);
          NamedNodeMap at = root.getAttributes();
          // Namespace declarations are copied from the root so prefixes such as android: still
          // resolve in the new file.
          for (int i = 0; i < at.getLength(); i++) {
            Attr x = (Attr) at.item(i);
            if (x.getName().startsWith("xmlns:") && !nr.hasAttribute(x.getName()))
              nr.setAttributeNS("http://www.w3.org/2000/xmlns/", x.getName(), x.getValue());
          }
          write(nd, f.resolveSibling(resName + ".xml"));
          String qn = ce.getAttribute("name");
          String pfx = qn.contains(":") ? qn.substring(0, qn.indexOf(':')) : null;
          // The attribute goes on the parent element; for example, name="android:drawable" becomes
          // android:drawable="@drawable/icon__aapt0".
          e.setAttributeNS(pfx == null ? null : e.lookupNamespaceURI(pfx), qn, "@" + type + "/" + resName);
          e.removeChild(ce);
        }
      }
      c = next;
    }
  }

  static void write(Document d, Path f) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.transform(new DOMSource(d), new StreamResult(f.toFile()));
  }

  static List<Path> files(Path dir, String ext) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.walk(dir)) {
      // Sorted so fingerprints and scans keep the same order between runs; an empty ext matches
      // every file.
      return s.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(ext)).sorted().collect(Collectors.toList());
    }
  }

  static void copyTree(Path src, Path dst) throws IOException {
    try (Stream<Path> s = Files.walk(src)) {
      // Files.walk visits a folder before its contents, so createDirectories runs before any copy
      // into it.
      for (Path p : (Iterable<Path>) s::iterator) {
        Path t = dst.resolve(src.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
