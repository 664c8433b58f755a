#!/usr/bin/env python3
"""Android part of the Maven build (run by maven-antrun at generate-sources).

1. Opens the AARs that maven-dependency-plugin copied and puts their classes in the output folders.
2. Compiles src/main/res and the AARs' res with aapt2 and links them against Debian's framework-res, keeping
   every id that the committed R.java files give (a stable-ids file made from them).
3. Writes the test_config.properties through which Robolectric finds the manifest and the resources.

Usage: android_build.py <project dir> <build dir>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "vn.zenderio.smartpos"
R_FILES = ["src/main/java/vn/zenderio/smartpos/R.java",
           "src/main/java/com/zenderio/printer/R.java",
           "src/main/java/com/zenderio/escposprinterv3/R.java"]


def run(*cmd):
    subprocess.run(cmd, check=True)


def open_aars(aar_dir, exploded, classes_dir):
    """Unzips each AAR once and copies its classes.jar (and libs/*.jar) contents into classes_dir."""
    opened = []
    if not os.path.isdir(aar_dir):
        return opened
    os.makedirs(classes_dir, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        out = os.path.join(exploded, name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")]
            libs = os.path.join(out, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
        opened.append(out)
    return opened


def stable_ids(project, path):
    """Writes 'package:type/name = 0x7f..' for every resource id in the committed R classes."""
    lines = set()
    for r_file in R_FILES:
        res_type = None
        for line in open(os.path.join(project, r_file), encoding="utf-8"):
            m = re.search(r"class (\w+)\s*\{", line)
            if m:
                res_type = m.group(1)
                continue
            m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
            if m and res_type not in (None, "styleable"):
                name = m.group(1).replace("_", ".") if res_type == "style" else m.group(1)
                lines.add(f"{APP_PACKAGE}:{res_type}/{name} = 0x{int(m.group(2), 0):08x}")
    with open(path, "w") as f:
        f.write("\n".join(sorted(lines)) + "\n")


def manifest_package(aar):
    with open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def main(project, build):
    exploded = os.path.join(build, "aars", "exploded")
    aars = open_aars(os.path.join(build, "aars", "main"), exploded, os.path.join(build, "classes"))
    open_aars(os.path.join(build, "aars", "test"), exploded, os.path.join(build, "test-classes"))

    work = os.path.join(build, "aapt")
    os.makedirs(work, exist_ok=True)
    ids = os.path.join(work, "stable-ids.txt")
    stable_ids(project, ids)

    lib_zips, lib_packages = [], []
    for aar in aars:
        res = os.path.join(aar, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        out = os.path.join(work, os.path.basename(aar) + ".zip")
        if not os.path.isfile(out):
            run("aapt2", "compile", "--dir", res, "-o", out)
        lib_zips.append(out)
        lib_packages.append(manifest_package(aar))

    app_zip = os.path.join(work, "app.zip")
    run("aapt2", "compile", "--dir", os.path.join(project, "src/main/res"), "-o", app_zip)

    gen = os.path.join(build, "generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(build, "resources.ap_")
    manifest = os.path.join(project, "src/main/AndroidManifest.xml")
    cmd = ["aapt2", "link", "--auto-add-overlay", "-I", FRAMEWORK, "--manifest", manifest,
           "--stable-ids", ids, "-A", os.path.join(project, "src/main/assets"), "-o", apk, "--java", gen]
    if lib_packages:
        cmd += ["--custom-package", lib_packages[0]]
        if len(lib_packages) > 1:
            cmd += ["--extra-packages", ":".join(lib_packages[1:])]
    for z in lib_zips:
        cmd += ["-R", z]
    run(*cmd, app_zip)

    config = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\n"
                f"android_resource_apk={apk}\n"
                f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main(os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2]))
