#!/usr/bin/env python3
"""Rewrites the AARs' res/ copies (argument: the folder holding one res dir per AAR) into what Debian's aapt v1
with the API-29 framework can read. Each rewrite answers a real aapt error (see build notes)."""
import os, re, shutil, sys

root = sys.argv[1]
files = []
for dirpath, dirs, names in os.walk(root):
    for d in list(dirs):  # API 30+ framework resources are unknown to the API-29 framework-res
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(dirpath, d))
            dirs.remove(d)
    files += [os.path.join(dirpath, n) for n in names if n.endswith(".xml")]

macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
        macros[name] = value.strip()


def inline(s):
    for _ in range(5):
        s = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), s)
    return s


for f in files:
    src = open(f, encoding="utf-8").read()
    s = inline(src)
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
    if os.path.basename(os.path.dirname(f)).startswith("values"):
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
        s = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', s)
        s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", s)
        s = re.sub(r'<attr name="android:lStar"[^/]*/>', '<attr name="android_lStar" format="float"/>', s)
        s = re.sub(r'<item name="android:lStar">[^<]*</item>', "", s)
    else:
        s = s.replace('"@id/', '"@+id/')
        s = re.sub(r'\s+android:lStar="[^"]*"', "", s)
    if s != src:
        open(f, "w", encoding="utf-8").write(s)
