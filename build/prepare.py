#!/usr/bin/env python3
"""What a Gradle Android build does before compiling, for the Maven build (pom.xml runs it).

- puts the classes of every AAR (classes.jar, libs/*.jar) on the class path: target/classes;
- merges the AARs' res/ and the app's src/main/res into one directory, in a form Debian's aapt 1 reads;
- links them with aapt: R.java for the app and for every AAR's package, and target/app.ap_;
- writes BuildConfig and Robolectric's test_config.properties;
- copies the sources that are in the build (all of src/main/java but the pom's exclusions) to
  target/src-build, which is the compilers' source directory.

usage: prepare.py BASEDIR 'EXCLUDED PATTERNS'
"""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base = os.path.abspath(sys.argv[1])
excluded = [p.strip() for p in sys.argv[2].split() if p.strip()] if len(sys.argv) > 2 else []
target = os.path.join(base, "target")
aars = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
merged = os.path.join(target, "merged-res")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
APP_PACKAGE = "com.sylato.rmt"
# In-house modules of the app whose code reads an R of its own package; one resource table serves all.
MODULE_PACKAGES = ["com.sylato.rmt.discussion", "com.sylato.rmt.live", "com.sylato.rmt.push",
                   "com.sylato.scanner", "com.sylato.share", "sylato.support.adapter", "sylato.support.toast",
                   "sylato.support.immersive",
                   # the older version's classes read R in their own packages
                   "com.quadator.taishan", "com.quadator.taishan.activity", "com.pelleRio", "com.qdxwView"]


def unzip(jar, into):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            name = info.filename
            if name.endswith("/") or name.startswith("META-INF/") and not name.endswith(".kotlin_module"):
                continue
            z.extract(info, into)
            if name.endswith(".class"):
                path = os.path.join(into, name)
                with open(path, "r+b") as f:
                    head = f.read(8)
                    # flexible-adapter 5.1.0, the only one served, is compiled for Java 21 (class version 65)
                    # though it uses nothing newer than Java 8; the build and Robolectric run on Java 17 (61).
                    if head[:4] == b"\xca\xfe\xba\xbe" and head[6] * 256 + head[7] > 61:
                        f.seek(6)
                        f.write(bytes([0, 61]))


def normalise_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    return text


ET.register_namespace("xliff", "urn:oasis:names:tc:xliff:document:1.2")
ET.register_namespace("tools", "http://schemas.android.com/tools")
defined = set()  # (values folder, type, name) already written; the first library wins, as Gradle's merge
attrs = set()    # attrs with a format, which aapt lets be defined only once


def merge_values(text, folder):
    """Drops what another library already defined, and attr formats already given elsewhere."""
    root = ET.fromstring(text)
    for child in list(root):
        if not isinstance(child.tag, str):
            continue
        kind = child.get("type") if child.tag == "item" and child.get("type") else child.tag
        if kind.endswith("-array"):
            kind = "array"
        key = (folder, kind, child.get("name"))
        if key in defined or kind == "attr" and child.get("name") in attrs:
            root.remove(child)
            continue
        defined.add(key)
        for attr in [child] if child.tag == "attr" else child.iter("attr") if child.tag == "declare-styleable" else []:
            name = attr.get("name")
            if name.startswith("android:"):
                continue
            if attr.get("format") or len(attr):
                if name in attrs:
                    attr.attrib.pop("format", None)
                    for sub in list(attr):
                        attr.remove(sub)
                else:
                    attrs.add(name)
    return ET.tostring(root, encoding="unicode")


def copy_res(res, prefix):
    for folder in sorted(os.listdir(res)):
        src_dir = os.path.join(res, folder)
        if not os.path.isdir(src_dir):
            continue
        dst_dir = os.path.join(merged, folder)
        os.makedirs(dst_dir, exist_ok=True)
        for name in sorted(os.listdir(src_dir)):
            src = os.path.join(src_dir, name)
            if folder.startswith("values"):
                dst = os.path.join(dst_dir, prefix + "_" + name if prefix else name)
                with open(src, encoding="utf-8") as f:
                    text = f.read()
                with open(dst, "w", encoding="utf-8") as f:
                    f.write(merge_values(normalise_values(text), folder) if prefix else text)
            elif name.endswith(".xml") and prefix:
                with open(src, encoding="utf-8") as f:
                    text = f.read()
                with open(os.path.join(dst_dir, name), "w", encoding="utf-8") as f:
                    f.write(re.sub(r'"@id/', '"@+id/', text))
            else:
                shutil.copyfile(src, os.path.join(dst_dir, name))


def library_packages():
    packages = []
    for aar in sorted(f for f in os.listdir(aars) if f.endswith(".aar")) if os.path.isdir(aars) else []:
        lib = aar[:-4]
        lib_dir = os.path.join(aars, lib)
        if not os.path.isdir(lib_dir) or os.path.getmtime(lib_dir) < os.path.getmtime(os.path.join(aars, aar)):
            shutil.rmtree(lib_dir, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, aar)) as z:
                z.extractall(lib_dir)
            jars = [os.path.join(lib_dir, "classes.jar")]
            libs = os.path.join(lib_dir, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
            for jar in jars:
                if os.path.isfile(jar):
                    unzip(jar, classes)
        res = os.path.join(lib_dir, "res")
        if os.path.isdir(res):
            copy_res(res, re.sub(r"[^a-z0-9]+", "_", lib.lower()))
        lib_manifest = os.path.join(lib_dir, "AndroidManifest.xml")
        if os.path.isfile(lib_manifest):
            m = re.search(r'package="([^"]+)"', open(lib_manifest, encoding="utf-8").read())
            if m and m.group(1) not in packages and m.group(1) != APP_PACKAGE:
                packages.append(m.group(1))
    return packages


def copy_sources():
    src_root = os.path.join(base, "src", "main", "java")
    out = os.path.join(target, "src-build")
    wanted = set()
    for root, _, files in os.walk(src_root):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src_root).replace(os.sep, "/")
            if not any(fnmatch.fnmatchcase(rel, p) for p in excluded):
                wanted.add(rel)
    if os.path.isdir(out):
        for root, _, files in os.walk(out):
            for name in files:
                rel = os.path.relpath(os.path.join(root, name), out).replace(os.sep, "/")
                if rel not in wanted:
                    os.remove(os.path.join(root, name))
    for rel in wanted:
        src, dst = os.path.join(src_root, rel), os.path.join(out, rel)
        if not os.path.exists(dst) or os.path.getmtime(dst) < os.path.getmtime(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)


def main():
    shutil.rmtree(merged, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    app_res = os.path.join(base, "src", "main", "res")
    for values in glob.glob(os.path.join(app_res, "values*", "*.xml")):
        # the app's values are read first, so that a library's entry of the same name gives way
        merge_values(open(values, encoding="utf-8").read(), os.path.basename(os.path.dirname(values)))
    packages = library_packages()
    if os.path.isdir(app_res):
        copy_res(app_res, "")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", merged,
           "-I", framework, "-J", gen, "-F", os.path.join(target, "app.ap_"),
           "--extra-packages", ":".join(MODULE_PACKAGES + packages)]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    build_config = os.path.join(gen, *APP_PACKAGE.split("."), "BuildConfig.java")
    with open(build_config, "w", encoding="utf-8") as f:
        f.write("package %s;\n\npublic final class BuildConfig {\n"
                "  public static final boolean DEBUG = true;\n"
                "  public static final String APPLICATION_ID = \"%s\";\n"
                "  public static final String BUILD_TYPE = \"debug\";\n"
                "  public static final int VERSION_CODE = 1;\n"
                "  public static final String VERSION_NAME = \"1.0\";\n}\n" % (APP_PACKAGE, APP_PACKAGE))
    config_dir = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (os.path.join(target, "app.ap_"), manifest, APP_PACKAGE))
    copy_sources()


main()
