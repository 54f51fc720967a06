#!/usr/bin/env python3
"""Makes the app's assets (run by android-prebuild.sh before aapt, which packs them with -A).

    pack-edition.py <basedir> <assets out dir>

- src/main/assets/** is copied as it is (ContainerConfig.json, packages/<code>/<branch>/branch-packages.json).
- every sample edition src/main/edition/<code>/<branch>/ becomes the package zip
  packages/<code>/<branch>/<code>-<branch>-1.zip, with each sqlite/<ll_CC>/<name>.sql (schema and rows as
  SQL text) turned into the SQLite file sqlite/<ll_CC>/<name>.sqlite.
"""
import os, shutil, sqlite3, sys, tempfile, zipfile

base, out = sys.argv[1], sys.argv[2]
shutil.rmtree(out, ignore_errors=True)
src_assets = os.path.join(base, 'src/main/assets')
if os.path.isdir(src_assets):
    shutil.copytree(src_assets, out)
else:
    os.makedirs(out)
editions = os.path.join(base, 'src/main/edition')
for code in sorted(os.listdir(editions)) if os.path.isdir(editions) else []:
    for branch in sorted(os.listdir(os.path.join(editions, code))):
        content = os.path.join(editions, code, branch)
        target = os.path.join(out, 'packages', code, branch)
        os.makedirs(target, exist_ok=True)
        with zipfile.ZipFile(os.path.join(target, '%s-%s-1.zip' % (code, branch)), 'w', zipfile.ZIP_DEFLATED) as z:
            for root, _, files in sorted(os.walk(content)):
                for name in sorted(files):
                    path = os.path.join(root, name)
                    rel = os.path.relpath(path, content)
                    if rel.startswith('sqlite' + os.sep) and name.endswith('.sql'):
                        with tempfile.TemporaryDirectory() as tmp:
                            db = os.path.join(tmp, 'db.sqlite')
                            con = sqlite3.connect(db)
                            con.executescript(open(path, encoding='utf-8').read())
                            con.commit()
                            con.close()
                            info = zipfile.ZipInfo(rel[:-len('.sql')] + '.sqlite', (2020, 1, 1, 0, 0, 0))
                            info.compress_type = zipfile.ZIP_DEFLATED
                            z.writestr(info, open(db, 'rb').read())
                    else:
                        info = zipfile.ZipInfo(rel, (2020, 1, 1, 0, 0, 0))
                        info.compress_type = zipfile.ZIP_DEFLATED
                        z.writestr(info, open(path, 'rb').read())
