#!/usr/bin/env python3
"""Stand-in for the comic app's content server, which can't be had: every answer is computed from
data.json beside this file (or the file named as the second argument). URLs in the answers are
built from the request's own host and port.

Usage: python3 server.py PORT [DATA_FILE]   (PORT 0 takes a free port; the first line printed names it)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA_FILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "data.json")
PAGE_SIZE = 2


def load_comics():
    with open(DATA_FILE, encoding="utf-8") as f:
        return json.load(f)["comics"]


class Handler(BaseHTTPRequestHandler):
    def base(self):
        return "http://%s/" % self.headers.get("Host", "localhost")

    def comic_url(self, comic):
        return self.base() + "comic/" + quote(comic["slug"])

    def chapter_url(self, comic, chapter):
        return "%schapter/%s/%s" % (self.base(), quote(comic["slug"]), quote(chapter["chapter"]))

    def page_urls(self, comic, chapter):
        return ["%simg/%s/%s/%d.png" % (self.base(), quote(comic["slug"]), quote(chapter["chapter"]), n)
                for n in range(chapter["pages"])]

    def cover_url(self, comic):
        return self.base() + "cover/" + quote(comic["slug"]) + ".png"

    def send(self, status, body, content_type="application/json"):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode("utf-8") if content_type == "application/json" else body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        parts = [unquote(p) for p in url.path.split("/") if p]
        query = parse_qs(url.query)
        comics = load_comics()
        by_slug = {c["slug"]: c for c in comics}
        if parts == ["home"]:
            return self.send(200, [self.home_item(c) for c in comics])
        if parts == ["genre"]:
            genre = query.get("genre", [""])[0]
            page = int(query.get("paged", ["1"])[0])
            found = [c for c in comics if genre in c["genres"]]
            return self.send(200, [self.genre_item(c) for c in found[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]])
        if len(parts) == 2 and parts[0] == "comic" and parts[1] in by_slug:
            return self.send(200, [self.comic_page(by_slug[parts[1]])])
        if len(parts) == 2 and parts[0] == "cover" and parts[1][:-len(".png")] in by_slug:
            return self.send_image()
        if len(parts) >= 3 and parts[1] in by_slug:
            comic = by_slug[parts[1]]
            index = next((i for i, ch in enumerate(comic["chapters"]) if ch["chapter"] == parts[2]), None)
            if index is not None:
                chapter = comic["chapters"][index]
                if parts[0] == "chapter" and len(parts) == 3:
                    return self.send(200, self.chapter_page(comic, index))
                if parts[0] == "img" and len(parts) == 4 and parts[3] in ["%d.png" % n for n in range(chapter["pages"])]:
                    return self.send_image()
                if parts[0] == "download" and len(parts) == 3:
                    links = "".join("<a href='%s'>%s</a><br>" % (u, u) for u in self.page_urls(comic, chapter))
                    return self.send(200, "<html><body>%s</body></html>" % links, "text/html")
        if parts == ["comment", "get_comment.php"]:
            return self.send(200, self.comments(comics, query.get("id", [""])[0]))
        self.send(404, {"error": "not found"})

    def send_image(self):
        with open(os.path.join(HERE, "page.png"), "rb") as f:
            self.send(200, f.read(), "image/png")

    def home_item(self, comic):
        newest = comic["chapters"][-1]
        return {"title": comic["title"], "img": self.cover_url(comic), "url": self.comic_url(comic),
                "type": comic["type"], "chapter": newest["chapter"], "time": newest["time"],
                "url_chapter": self.chapter_url(comic, newest)}

    def genre_item(self, comic):
        return {"title": comic["title"], "img": self.cover_url(comic), "type": comic["type"],
                "url": self.comic_url(comic), "score": comic["score"], "genre": comic["genres"]}

    def comic_page(self, comic):
        data = [{"chapter": ch["chapter"], "url": self.chapter_url(comic, ch),
                 "download": "%sdownload/%s/%s" % (self.base(), quote(comic["slug"]), quote(ch["chapter"]))}
                for ch in comic["chapters"]]
        return {"title": comic["title"], "img": self.cover_url(comic), "type": comic["type"],
                "limit": comic["limit"], "typeads": comic["typeads"], "version": comic["version"],
                "status_apk": 1, "data": data}

    def chapter_page(self, comic, index):
        chapter = comic["chapters"][index]
        status = chapter.get("status", 200)
        if status != 200:
            return {"status": status}
        pages = self.page_urls(comic, chapter)
        answer = {"status": 200, "title": comic["title"] + " Chapter " + chapter["chapter"],
                  "thumb": self.cover_url(comic), "chapter": chapter["chapter"], "limit": comic["limit"],
                  "typeads": comic["typeads"], "version": comic["version"], "image": pages,
                  "image2": "".join("<img src='%s'/>" % u for u in pages),
                  "comment": comic["slug"] + "-" + chapter["chapter"]}
        if index + 1 < len(comic["chapters"]):
            answer["next"] = self.chapter_url(comic, comic["chapters"][index + 1])
        if index > 0:
            answer["prev"] = self.chapter_url(comic, comic["chapters"][index - 1])
        return answer

    def comments(self, comics, comment_id):
        for comic in comics:
            for chapter in comic["chapters"]:
                if comic["slug"] + "-" + chapter["chapter"] == comment_id:
                    return {"success": 1, "product": chapter["comments"]}
        return {"success": 0, "product": []}

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("listening on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()
