#!/usr/bin/env python3
"""Prepares what Maven cannot: the Android libraries' classes and resources, R and the resource apk.

1. copies the artifacts of buildsrc/deps-pom.xml (AARs and jars) to build/deps/libs;
2. unpacks each AAR: classes.jar and libs/*.jar, res/ (made readable to aapt v1), its package;
3. relocates the support-library names in MaterialEditText and AWSMobileClient to AndroidX (buildsrc/jetify-pom.xml);
4. joins all classes into build/deps/android-libs.jar (androidx.test:monitor into android-test-libs.jar), which the
   pom puts on the class path;
5. runs Debian's aapt over src/main/res with the libraries' res/: R.java for the app and for every package whose R the
   code imports (build/generated/r) and the resource apk that Robolectric loads (build/resources.ap_), named in
   build/test-config/com/android/tools/test_config.properties.
Steps 1-4 run again only when their inputs change; step 5 runs every time.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
BUILD = ROOT / "build"
DEPS = BUILD / "deps"
APP_PACKAGE = "com.gartaria.android.communicationapp"
# packages of the app whose R the code imports, besides the app package itself
APP_R_PACKAGES = ["com.gartaria.android.applibrary", "com.gartaria.android.internal.applibrary", "com.gartaria.ics.deviceapi"]
# R classes checked into src/main/java: aapt must not write a second copy
CHECKED_IN_R = ["androidx.cardview"]
TEST_ONLY = ["androidx.test.monitor"]
JETIFY = {"com.rengwuxian.materialedittext.library-2.1.4": ("materialedittext", "2.1.4"),
          "com.amazonaws.aws-android-sdk-mobile-client-2.16.13": ("aws-android-sdk-mobile-client", "2.16.13")}
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"


def run(*cmd, **kw):
    subprocess.run(cmd, check=True, **kw)


def mvn(*args):
    run("mvn", "-q", "-B", "-Dstyle.color=never", *args, stdout=subprocess.DEVNULL)


def fix_res(res):
    """Three rewrites that keep the meaning and make the libraries' XML acceptable to aapt v1."""
    for p in res.glob("*/values*/*.xml"):
        s = p.read_text(encoding="utf-8")
        o = s
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
        s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
        if s != o:
            p.write_text(s, encoding="utf-8")
    # aapt v1 refuses @id/x before the @+id/x that declares it: declare every library id up front
    ids = set()
    for p in res.glob("*/*/*.xml"):
        ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", p.read_text(encoding="utf-8", errors="replace")))
    d = res / "zz.declared-ids" / "values"
    d.mkdir(parents=True, exist_ok=True)
    (d / "ids.xml").write_text('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
                               + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")


def join_jars(jars, out):
    seen = set()
    with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as z:
        for jar in jars:
            with zipfile.ZipFile(jar) as j:
                for e in j.infolist():
                    n = e.filename
                    if n in seen or e.is_dir() or n == "META-INF/MANIFEST.MF" or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", n):
                        continue
                    seen.add(n)
                    z.writestr(e, j.read(n))


def prepare_libraries():
    inputs = b"".join((ROOT / "buildsrc" / f).read_bytes() for f in ("deps-pom.xml", "jetify-pom.xml", "prepare.py"))
    stamp = DEPS / "stamp"
    digest = hashlib.sha256(inputs).hexdigest()
    if stamp.exists() and stamp.read_text() == digest:
        return
    shutil.rmtree(DEPS, ignore_errors=True)
    libs, jars, res, aarx = DEPS / "libs", DEPS / "jars", DEPS / "res", DEPS / "aarx"
    for d in (jars, res, aarx):
        d.mkdir(parents=True)
    mvn("-f", str(ROOT / "buildsrc/deps-pom.xml"), "dependency:copy-dependencies",
        f"-DoutputDirectory={libs}", "-Dmdep.prependGroupId=true")
    packages = []
    for f in sorted(libs.iterdir()):
        name = f.stem
        if f.suffix == ".jar":
            shutil.copy(f, jars / f.name)
            continue
        x = aarx / name
        with zipfile.ZipFile(f) as z:
            z.extractall(x)
        if (x / "classes.jar").exists():
            shutil.copy(x / "classes.jar", jars / f"{name}.jar")
        for i, l in enumerate(sorted((x / "libs").glob("*.jar")) if (x / "libs").exists() else []):
            shutil.copy(l, jars / f"{name}-lib{i}.jar")
        package = re.search(r'package="([^"]+)"', (x / "AndroidManifest.xml").read_text()).group(1)
        if (x / "res").exists() and any((x / "res").iterdir()):
            shutil.copytree(x / "res", res / name)
            packages.append(package)
    fix_res(res)
    (DEPS / "packages.txt").write_text("\n".join(sorted(set(packages))) + "\n")
    for name, (artifact, version) in JETIFY.items():
        mvn("install:install-file", f"-Dfile={jars / (name + '.jar')}", "-DgroupId=com.gartaria.android.build.jetify",
            f"-DartifactId={artifact}", f"-Dversion={version}", "-Dpackaging=jar")
        (jars / f"{name}.jar").unlink()
    mvn("-f", str(ROOT / "buildsrc/jetify-pom.xml"), "package", f"-DoutDir={DEPS / 'jetify'}")
    shutil.copy(DEPS / "jetify" / "jetified.jar", jars / "jetified.jar")
    all_jars = sorted(jars.glob("*.jar"))
    test_jars = [j for j in all_jars if any(j.name.startswith(t) for t in TEST_ONLY)]
    join_jars([j for j in all_jars if j not in test_jars], DEPS / "android-libs.jar")
    join_jars(test_jars, DEPS / "android-test-libs.jar")
    stamp.write_text(digest)


VALUE_TYPES = {"string-array": "array", "integer-array": "array", "array": "array", "plurals": "plurals",
               "string": "string", "color": "color", "dimen": "dimen", "bool": "bool", "integer": "integer",
               "style": "style", "attr": "attr", "fraction": "fraction"}


def pin_types(res_dirs, out):
    """values/public.xml pins some types to the ids of the checked-in R classes (attr is 0x04 there). aapt v1 gives
    the other types the free type ids from 0x01 up and refuses a first type that is not attr, so each other type
    gets one public entry that puts it in a free slot after the first."""
    names = {}
    for res in res_dirs:
        for d in sorted(res.iterdir()):
            kind = d.name.split("-")[0]
            for f in sorted(d.glob("*.xml")) if kind == "values" else sorted(d.iterdir()):
                if kind != "values":
                    names.setdefault(kind, f.name.split(".")[0])
                    continue
                text = f.read_text(encoding="utf-8", errors="replace")
                for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                    t = VALUE_TYPES.get(tag)
                    if tag == "item":
                        m = re.search(rf'<item\s[^>]*?name="{re.escape(name)}"[^>]*?type="(\w+)"', text) or \
                            re.search(rf'<item\s[^>]*?type="(\w+)"[^>]*?name="{re.escape(name)}"', text)
                        t = m and m.group(1)
                    if t and not name.startswith("android:"):
                        names.setdefault(t, name.replace(".", "_") if t != "style" else name)
    names.setdefault("id", "")
    public = (ROOT / "src/main/res/values/public.xml").read_text()
    taken = {int(m.group(2), 16) for m in re.finditer(r'type="(\w+)"[^>]*id="0x7f(\w\w)', public)}
    pinned = {m.group(1) for m in re.finditer(r'type="(\w+)"', public)}
    free = (i for i in range(2, 256) if i not in taken)
    lines = [f'    <public type="{t}" name="{n}" id="0x7f{next(free):02x}0000"/>'
             for t, n in sorted(names.items()) if t not in pinned]
    (out / "values").mkdir(parents=True, exist_ok=True)
    (out / "values" / "public.xml").write_text("<resources>\n" + "\n".join(lines) + "\n</resources>\n")


def compile_resources():
    gen = BUILD / "generated" / "r"
    shutil.rmtree(gen, ignore_errors=True)
    gen.mkdir(parents=True)
    packages = [p for p in (DEPS / "packages.txt").read_text().split() if p not in CHECKED_IN_R]
    res_dirs = [ROOT / "src/main/res"] + sorted((DEPS / "res").iterdir())
    pin_types(res_dirs, BUILD / "generated" / "res-types")
    s = []
    for r in res_dirs + [BUILD / "generated" / "res-types"]:
        s += ["-S", str(r)]
    apk = BUILD / "resources.ap_"
    run("aapt", "package", "-f", "-m", "-J", str(gen), *s, "--auto-add-overlay",
        "--extra-packages", ":".join(APP_R_PACKAGES + packages), "-I", FRAMEWORK_RES,
        "-M", str(ROOT / "src/main/AndroidManifest.xml"), "-F", str(apk))
    config = BUILD / "test-config" / "com" / "android" / "tools"
    config.mkdir(parents=True, exist_ok=True)
    (config / "test_config.properties").write_text(
        f"android_resource_apk={apk}\nandroid_merged_manifest={ROOT / 'src/main/AndroidManifest.xml'}\n"
        f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    os.chdir(ROOT)
    prepare_libraries()
    compile_resources()
