#!/usr/bin/env python3
"""Runs the Kotlin compiler for the Maven build (pom.xml), as the Gradle Kotlin plugin would.

usage: kotlinc.py kapt|main|test BASEDIR CLASSPATH
  kapt: annotation processing (ARouter's route tables, Glide's generated API) into
        target/generated-sources/kapt, over the Kotlin and Java sources of the app;
  main: the app's Kotlin sources (Java sources beside them are read) into target/classes;
  test: the tests and stubs/server, stubs/host into target/test-classes.
The compiler, its plugins and the annotation processors are copied to target/tools by the pom.
"""
import base64, glob, os, shutil, struct, subprocess, sys, zipfile

mode, base, classpath = sys.argv[1], os.path.abspath(sys.argv[2]), sys.argv[3]
target = os.path.join(base, "target")
tools = os.path.join(target, "tools")
main_roots = [os.path.join(target, "src-build"), os.path.join(target, "generated-sources", "r"),
              os.path.join(base, "stubs", "sdk")]
kapt_out = os.path.join(target, "generated-sources", "kapt")


def jars(folder):
    return sorted(glob.glob(os.path.join(tools, folder, "*.jar")))


def java_serialized_map(options):
    """kapt reads its processor options as a Java ObjectOutputStream (int count, then UTF key/value pairs), in Base64."""
    data = struct.pack(">i", len(options))
    for key, value in options.items():
        for text in (key, value):
            raw = text.encode("utf-8")
            data += struct.pack(">H", len(raw)) + raw
    return base64.b64encode(b"\xac\xed\x00\x05\x77" + bytes([len(data)]) + data).decode()


# What Android's Gradle build does to annotation processors written before AndroidX (jetifier): the
# support library's names inside them are read as AndroidX's. arouter-compiler looks up the support Fragment.
JETIFIED = {b"android.support.v4.app.Fragment": b"androidx.fragment.app.Fragment"}


def jetified(jar):
    with zipfile.ZipFile(jar) as z:
        if not any(old in z.read(n) for n in z.namelist() if n.endswith(".class") for old in JETIFIED):
            return jar
        out = os.path.join(tools, "processors-jetified", os.path.basename(jar))
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as w:
            for name in z.namelist():
                data = z.read(name)
                w.writestr(name, rewrite_utf8_constants(data) if name.endswith(".class") else data)
    return out


def rewrite_utf8_constants(data):
    """Replaces whole Utf8 entries of a class file's constant pool (their length prefix changes with them)."""
    count = struct.unpack(">H", data[8:10])[0]
    out, i, index = bytearray(data[:10]), 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = JETIFIED.get(data[i + 3:i + 3 + length], data[i + 3:i + 3 + length])
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def existing(paths):
    return [p for p in paths if os.path.isdir(p)]


args = ["java", "-Xmx" + os.environ.get("KOTLIN_XMX", "6g"), "-Xss8m", "-cp", os.pathsep.join(jars("compiler")),
        "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib", "-no-reflect", "-jvm-target", "11",
        "-nowarn", "-Xno-call-assertions", "-Xno-param-assertions", "-Xno-receiver-assertions",
        "-Xplugin=" + jars("parcelize")[0], "-module-name", "rmt" if mode != "test" else "rmt-test"]
if mode == "kapt":
    opt = "plugin:org.jetbrains.kotlin.kapt3:"
    args += ["-Xplugin=" + jars("kapt")[0], "-cp", classpath,
             "-P", opt + "sources=" + kapt_out,
             "-P", opt + "classes=" + os.path.join(target, "kapt-classes"),
             "-P", opt + "stubs=" + os.path.join(target, "kapt-stubs"),
             "-P", opt + "incrementalData=" + os.path.join(target, "kapt-incremental"),
             "-P", opt + "aptMode=stubsAndApt", "-P", opt + "correctErrorTypes=true",
             "-P", opt + "apoptions=" + java_serialized_map({"AROUTER_MODULE_NAME": "app"})]
    for jar in jars("processors"):
        args += ["-P", opt + "apclasspath=" + jetified(jar)]
    args += existing(main_roots)
elif mode == "main":
    args += ["-cp", classpath, "-d", os.path.join(target, "kotlin-classes")] + existing(main_roots + [kapt_out])
else:
    roots = existing([os.path.join(base, "src", "test", "java"), os.path.join(base, "stubs", "server"),
                      os.path.join(base, "stubs", "host")])
    if not any(glob.glob(os.path.join(r, "**", "*.kt"), recursive=True) for r in roots):
        sys.exit(0)  # Java alone: javac compiles it
    args += ["-cp", classpath, "-d", os.path.join(target, "kotlin-test-classes")] + roots
# The compiler's output goes to a folder of its own and is copied after: with the output folder on its
# class path (target/classes holds the AARs' classes), kotlinc 1.9 cannot reach their nested classes.
shutil.rmtree(os.path.join(target, "kotlin-classes" if mode == "main" else "kotlin-test-classes"), ignore_errors=True)
code = subprocess.run(args).returncode
if code == 0 and mode != "kapt":
    out = "kotlin-classes" if mode == "main" else "kotlin-test-classes"
    shutil.copytree(os.path.join(target, out), os.path.join(target, "classes" if mode == "main" else "test-classes"),
                    dirs_exist_ok=True)
sys.exit(code)
