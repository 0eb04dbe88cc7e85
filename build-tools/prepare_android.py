#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
into target/aar-files, puts their classes into target/classes, runs Debian's aapt over the app's
and the AARs' resources (R classes for free.news.videos, each AAR package and each com.solvivo module,
plus target/resources.ap_ for Robolectric) and writes ButterKnife's R2 for the packages that use it."""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
TARGET = "target"
AAR_FILES = os.path.join(TARGET, "aar-files")
AAR_DIR = os.path.join(TARGET, "aar")
CLASSES = os.path.join(TARGET, "classes")
R_DIR = os.path.join(TARGET, "generated-sources", "r")
JAVA = "src/main/java/com/solvivo"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(AAR_DIR, name)
    if not os.path.isdir(dest) or os.path.getmtime(dest) < os.path.getmtime(aar):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")]
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith("META-INF/")])
    manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    res = os.path.join(dest, "res")
    has_res = os.path.isdir(res) and any(os.listdir(res))
    return package, res if has_res else None


def main():
    os.makedirs(CLASSES, exist_ok=True)
    packages, res_dirs = [], ["src/main/res"]
    if os.path.isdir(AAR_FILES):
        for aar in sorted(os.listdir(AAR_FILES)):
            if aar.endswith(".aar"):
                package, res = unpack(os.path.join(AAR_FILES, aar))
                packages.append(package)
                if res:
                    res_dirs.append(res)
    modules = sorted(m for m in os.listdir(JAVA) if os.path.isdir(os.path.join(JAVA, m)) and m != "lib_apidata")
    packages += ["com.solvivo." + m for m in modules]
    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml"]
    for res in res_dirs:
        cmd += ["-S", res]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["-I", FRAMEWORK, "-J", R_DIR, "--extra-packages", ":".join(packages),
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    # ButterKnife's R2: the same final ids, for each module whose code uses R2.
    for m in modules:
        uses_r2 = subprocess.run(["grep", "-rlw", "R2", os.path.join(JAVA, m)], capture_output=True).stdout
        if uses_r2:
            r_file = os.path.join(R_DIR, "com", "solvivo", m, "R.java")
            text = open(r_file, encoding="utf-8").read()
            text = re.sub(r"public final class R \{", "public final class R2 {", text, count=1)
            with open(os.path.join(os.path.dirname(r_file), "R2.java"), "w", encoding="utf-8") as f:
                f.write(text)


if __name__ == "__main__":
    sys.exit(main())
