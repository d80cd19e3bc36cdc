#!/usr/bin/env python3
"""Runs the Kotlin compiler for the Maven build (pom.xml), as the Gradle Kotlin plugin would.

usage: kotlinc.py kapt|main|test BASEDIR CLASSPATH
  kapt: annotation processing (ARouter's route tables, Glide's generated API) into
        target/generated-sources/kapt, over the Kotlin and Java sources of the app;
  main: the app's Kotlin sources (Java sources beside them are read) into target/classes;
  test: the tests and stubs/server, stubs/host into target/test-classes.
The compiler, its plugins and the annotation processors are copied to target/tools by the pom.
"""
import base64, glob, os, shutil, struct, subprocess, sys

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
        args += ["-P", opt + "apclasspath=" + jar]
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
