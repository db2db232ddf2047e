import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Android resource step of the Maven build, run by exec-maven-plugin (generate-sources) as a
 * single-file source program: {@code java build-tools/AndroidResources.java --key=value ...}.
 *
 * <ol>
 *   <li>Unpacks every AAR that maven-dependency-plugin copied to {@code <aar-dir>/main} and
 *       {@code <aar-dir>/test} into a folder of its own, and unzips its classes.jar (and
 *       libs/*.jar) into target/classes (main) or target/test-classes (test): Maven puts no AAR on
 *       a class path, and AAR classes.jar files carry no R classes.
 *   <li>Runs Debian's aapt once over src/main/res (highest priority) plus the res/ of every main
 *       AAR (--auto-add-overlay), against framework-res.apk, writing
 *       <ul>
 *         <li>R.java with final constant ids for the app package and, through --extra-packages,
 *             for the package of every AAR whose R.txt is not empty;
 *         <li>the binary resource package {@code <out>/resources.ap_} that Robolectric loads
 *             (named in com/android/tools/test_config.properties).
 *       </ul>
 * </ol>
 * aapt is skipped when its outputs are newer than every input.
 */
public class AndroidResources {
  private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

  public static void main(String[] args) throws Exception {
    Map<String, String> opt = new HashMap<>();
    for (String a : args) {
      int eq = a.indexOf('=');
      if (!a.startsWith("--") || eq < 0) {
        throw new IllegalArgumentException("expected --key=value, got " + a);
      }
      opt.put(a.substring(2, eq), a.substring(eq + 1));
    }
    Path base = Paths.get(req(opt, "basedir"));
    Path aarDir = Paths.get(req(opt, "aar-dir"));
    Path classes = Paths.get(req(opt, "classes"));
    Path testClasses = Paths.get(req(opt, "test-classes"));
    Path gen = Paths.get(req(opt, "gen"));
    Path out = Paths.get(req(opt, "out"));
    Path frameworkRes = Paths.get(req(opt, "framework-res"));
    String aapt = opt.getOrDefault("aapt", "aapt");

    Path manifest = base.resolve("src/main/AndroidManifest.xml");
    Path appRes = base.resolve("src/main/res");
    Path assets = base.resolve("src/main/assets");

    List<Path> mainAars = unpackAll(aarDir.resolve("main"), classes, null);
    // test/ holds every AAR of the test class path: unpack only those not in main/
    unpackAll(aarDir.resolve("test"), testClasses, aarDir.resolve("main"));

    if (!Files.isRegularFile(manifest)) {
      throw new IllegalStateException("missing " + manifest);
    }
    if (!Files.isRegularFile(frameworkRes)) {
      fail(frameworkRes + " is missing: apt-get install -y aapt android-framework-res");
    }
    String appPackage = packageOf(manifest);

    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", frameworkRes.toString()));
    List<Path> inputs = new ArrayList<>(List.of(manifest, frameworkRes));
    if (Files.isDirectory(appRes)) {
      cmd.add("-S");
      cmd.add(appRes.toString());
      inputs.add(appRes);
    }
    List<String> extraPackages = new ArrayList<>();
    for (Path aar : mainAars) {
      Path res = aar.resolve("res");
      if (Files.isDirectory(res) && !isEmptyDir(res)) {
        cmd.add("-S");
        cmd.add(res.toString());
      }
      Path rTxt = aar.resolve("R.txt");
      Path aarManifest = aar.resolve("AndroidManifest.xml");
      if (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0 && Files.isRegularFile(aarManifest)) {
        String pkg = packageOf(aarManifest);
        if (!pkg.equals(appPackage) && !extraPackages.contains(pkg)) {
          extraPackages.add(pkg);
        }
      }
      inputs.add(aar.resolveSibling(aar.getFileName() + ".aar"));
    }
    if (Files.isDirectory(assets)) {
      cmd.add("-A");
      cmd.add(assets.toString());
      inputs.add(assets);
    }
    if (!extraPackages.isEmpty()) {
      cmd.add("--extra-packages");
      cmd.add(String.join(":", extraPackages));
    }
    Path apk = out.resolve("resources.ap_");
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));

    Path stamp = out.resolve("aapt.cmd");
    String cmdLine = String.join(" ", cmd);
    if (Files.isRegularFile(apk) && Files.isRegularFile(stamp)
        && Files.readString(stamp).equals(cmdLine)
        && Files.isDirectory(gen)
        && newest(inputs) < Files.getLastModifiedTime(apk).toMillis()) {
      System.out.println("[android-resources] resources up to date: " + apk);
      return;
    }

    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(out);
    Files.deleteIfExists(stamp);
    System.out.println("[android-resources] " + cmdLine);
    Process p;
    try {
      p = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      fail("cannot run '" + aapt + "' (" + e.getMessage()
          + "): apt-get install -y aapt android-framework-res");
      return;
    }
    int rc = p.waitFor();
    if (rc != 0) {
      fail("aapt exited with " + rc);
    }
    Files.writeString(stamp, cmdLine);
    System.out.println("[android-resources] R.java for " + appPackage + " + " + extraPackages.size()
        + " library packages; resource package " + apk);
  }

  /**
   * Unpacks each {@code dir/*.aar} to {@code dir/<name>/} and its jars' classes into {@code
   * classesOut}, leaving out AARs that {@code skipIfIn} also holds.
   */
  private static List<Path> unpackAll(Path dir, Path classesOut, Path skipIfIn) throws IOException {
    List<Path> unpacked = new ArrayList<>();
    if (!Files.isDirectory(dir)) {
      return unpacked;
    }
    List<Path> aars;
    try (Stream<Path> s = Files.list(dir)) {
      aars = s.filter(f -> f.getFileName().toString().endsWith(".aar"))
          .filter(f -> skipIfIn == null || !Files.exists(skipIfIn.resolve(f.getFileName())))
          .sorted().toList();
    }
    Files.createDirectories(classesOut);
    for (Path aar : aars) {
      String name = aar.getFileName().toString();
      Path target = dir.resolve(name.substring(0, name.length() - ".aar".length()));
      Path marker = target.resolve(".unpacked");
      FileTime aarTime = Files.getLastModifiedTime(aar);
      if (!(Files.isRegularFile(marker) && Files.getLastModifiedTime(marker).compareTo(aarTime) >= 0)) {
        deleteTree(target);
        unzip(aar, target, false);
        Files.writeString(marker, "");
      }
      // classes always go out again: `mvn clean` may have removed them while target/aar stayed
      Path classesJar = target.resolve("classes.jar");
      if (Files.isRegularFile(classesJar)) {
        unzip(classesJar, classesOut, true);
      }
      Path libs = target.resolve("libs");
      if (Files.isDirectory(libs)) {
        try (Stream<Path> s = Files.list(libs)) {
          for (Path jar : s.filter(f -> f.toString().endsWith(".jar")).sorted().toList()) {
            unzip(jar, classesOut, true);
          }
        }
      }
      unpacked.add(target);
    }
    return unpacked;
  }

  private static void unzip(Path zip, Path dest, boolean skipMetaInf) throws IOException {
    Path root = dest.toAbsolutePath().normalize();
    try (InputStream in = Files.newInputStream(zip); ZipInputStream z = new ZipInputStream(in)) {
      ZipEntry e;
      while ((e = z.getNextEntry()) != null) {
        String n = e.getName();
        if (skipMetaInf && n.startsWith("META-INF/")) {
          continue;
        }
        Path f = root.resolve(n).normalize();
        if (!f.startsWith(root)) {
          throw new IOException("bad zip entry " + n + " in " + zip);
        }
        if (e.isDirectory()) {
          Files.createDirectories(f);
        } else {
          Files.createDirectories(f.getParent());
          Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  private static String packageOf(Path manifest) throws IOException {
    Matcher m = PACKAGE.matcher(Files.readString(manifest));
    if (!m.find()) {
      throw new IllegalStateException("no package attribute in " + manifest);
    }
    return m.group(1);
  }

  private static long newest(List<Path> paths) throws IOException {
    long max = 0;
    for (Path p : paths) {
      if (!Files.exists(p)) {
        continue;
      }
      try (Stream<Path> s = Files.walk(p)) {
        for (Path f : s.toList()) {
          max = Math.max(max, Files.getLastModifiedTime(f).toMillis());
        }
      }
    }
    return max;
  }

  private static boolean isEmptyDir(Path dir) throws IOException {
    try (Stream<Path> s = Files.list(dir)) {
      return s.findAny().isEmpty();
    }
  }

  private static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) {
      return;
    }
    try (Stream<Path> s = Files.walk(p)) {
      s.sorted(Comparator.reverseOrder()).forEach(f -> {
        try {
          Files.delete(f);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      });
    }
  }

  private static String req(Map<String, String> opt, String key) {
    String v = opt.get(key);
    if (v == null || v.isEmpty()) {
      throw new IllegalArgumentException("missing --" + key + "=...");
    }
    return v;
  }

  private static void fail(String message) {
    System.err.println("[android-resources] ERROR: " + message);
    System.exit(1);
  }
}
