#!/usr/bin/env python3
"""
Android build step, run by Maven in generate-sources (see pom.xml).

Maven puts no AAR on a class path, so maven-dependency-plugin copies them to target/aars/ and this
script:
1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test AARs into
   target/test-classes), keeping META-INF so kotlinc finds extension functions;
2. links src/main/res with every AAR's res through Debian's aapt into target/alycia.ap_ and
   writes com.dorviro.alycia.R (and the same R for the library package dorviro.fr.purpleteartools);
3. writes each library's R class from its R.txt with the ids of that one link (androidx.cardview.R
   is part of the sources and keeps its numbers, pinned by res/values/public.xml);
4. writes com/android/tools/test_config.properties, which Robolectric reads.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1])
TARGET = os.path.join(BASE, "target")
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.dorviro.alycia"
# Packages whose code reads the app's own resources through an R of their own.
EXTRA_PACKAGES = ["dorviro.fr.purpleteartools"]
# R classes that the sources hold already.
KEEP_PACKAGES = {"androidx.cardview"}
R_DIR = os.path.join(TARGET, "generated-sources", "r")
# Libraries whose resources override those of the libraries they use come first in the link.
FIRST = ["material", "lottie", "exoplayer-ui", "play-services-ads", "constraintlayout", "viewpager2",
         "recyclerview", "appcompat-1", "appcompat-resources", "fragment", "activity"]
LAST = ["core-1", "core-ktx"]


def unpack_jar(data, into):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name.endswith(("MANIFEST.MF", ".SF", ".RSA", ".DSA")) or name == "module-info.class":
                continue
            path = os.path.join(into, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(entry))


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    return re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)


def unpack_aar(aar, classes_dir, res_root):
    """Returns (package, res dir or None, R.txt text) of one AAR."""
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for entry in names:
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                unpack_jar(z.read(entry), classes_dir)
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        r_txt = z.read("R.txt").decode("utf-8") if "R.txt" in names else ""
        res_dir = None
        res_entries = [e for e in names if e.startswith("res/") and not e.endswith("/")]
        if res_entries:
            res_dir = os.path.join(res_root, name, "res")
            for entry in res_entries:
                path = os.path.join(res_root, name, entry)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                data = z.read(entry)
                if entry.endswith(".xml"):
                    text = data.decode("utf-8")
                    text = fix_values(text) if entry.split("/")[1].startswith("values") else text.replace('"@id/', '"@+id/')
                    data = text.encode("utf-8")
                with open(path, "wb") as out:
                    out.write(data)
    return package, res_dir, r_txt


def rank(res_dir):
    name = res_dir.split(os.sep)[-2]
    for i, prefix in enumerate(FIRST):
        if name.startswith(prefix):
            return i
    for prefix in LAST:
        if name.startswith(prefix):
            return 100
    return 50


def read_symbols(r_txt):
    """(type, name) -> (java type, value) of an R.txt."""
    symbols = {}
    for line in r_txt.splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_r(package, entries):
    types = {}
    for (res_type, name), (java_type, value) in sorted(entries.items()):
        types.setdefault(res_type, []).append("    public static final %s %s = %s;" % (java_type, name, value.replace("{ ", "{").replace(" }", "}")))
    lines = ["package %s;" % package, "", "public final class R {"]
    for res_type, fields in sorted(types.items()):
        lines += ["  public static final class %s {" % res_type] + fields + ["  }"]
    lines.append("}")
    path = os.path.join(R_DIR, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as out:
        out.write("\n".join(lines) + "\n")


def main():
    res_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    libraries = {}
    res_dirs = []
    for scope, classes in (("main", "classes"), ("test", "test-classes")):
        folder = os.path.join(TARGET, "aars", scope)
        for aar in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            # The test scope holds the main AARs too.
            if scope == "test" and os.path.exists(os.path.join(TARGET, "aars", "main", aar)):
                continue
            package, res_dir, r_txt = unpack_aar(os.path.join(folder, aar), os.path.join(TARGET, classes), res_root)
            if scope == "main":
                libraries.setdefault(package, []).append(r_txt)
                if res_dir:
                    res_dirs.append(res_dir)
    res_dirs.sort(key=rank)

    symbols_dir = os.path.join(TARGET, "symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"),
               "-S", os.path.join(BASE, "src", "main", "res")]
    for res_dir in res_dirs:
        command += ["-S", res_dir]
    command += ["-I", FRAMEWORK_RES, "-J", R_DIR, "--output-text-symbols", symbols_dir,
                "-F", os.path.join(TARGET, "alycia.ap_")]
    subprocess.run(command, check=True)

    app_r = os.path.join(R_DIR, *APP_PACKAGE.split("."), "R.java")
    with open(app_r) as f:
        app_source = f.read()
    for package in EXTRA_PACKAGES:
        path = os.path.join(R_DIR, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as out:
            out.write(app_source.replace("package %s;" % APP_PACKAGE, "package %s;" % package, 1))

    with open(os.path.join(symbols_dir, "R.txt")) as f:
        app_symbols = read_symbols(f.read())
    for package, r_texts in libraries.items():
        if package in KEEP_PACKAGES or package == APP_PACKAGE:
            continue
        wanted = {}
        for r_txt in r_texts:
            for key in read_symbols(r_txt):
                # Symbols the link no longer has are skipped.
                if key in app_symbols:
                    wanted[key] = app_symbols[key]
        if wanted:
            write_r(package, wanted)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as out:
        out.write("android_merged_manifest=%s\n" % os.path.join(BASE, "src", "main", "AndroidManifest.xml"))
        out.write("android_resource_apk=%s\n" % os.path.join(TARGET, "alycia.ap_"))
        out.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
