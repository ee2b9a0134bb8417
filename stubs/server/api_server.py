# Local stand-in for the app's backend API, which can't be had here: serves /api/ (the app's Retrofit
# services, the ad config and analytics upload) and /media/ from data.json. Python 3 standard library only.
# Start: python3 api_server.py PORT [DATA_FILE]   (binds 127.0.0.1:PORT)
import hashlib
import json
import os
import random
import re
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
MEDIA_DIR = os.path.join(HERE, "media")
# An optional second argument names another data file (for example one with a newer version).
DATA_FILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "data.json")
with open(DATA_FILE, encoding="utf-8") as f:
    DATA = json.load(f)
with open(os.path.join(MEDIA_DIR, "image.png"), "rb") as f:
    IMAGE = f.read()
with open(os.path.join(MEDIA_DIR, "image.gif"), "rb") as f:
    GIF = f.read()
with open(os.path.join(MEDIA_DIR, "song.wav"), "rb") as f:
    SONG = f.read()
SONG_MD5 = hashlib.md5(SONG).hexdigest()

# Posted data lives in memory for the life of the process.
LOCK = threading.Lock()
DEVICES = {}      # device_key -> form fields
FEEDBACK = []     # newest last: {"device": ..., "item": FeedbackItemModel}
UPLOADS = []      # (content type, bytes); served at /media/upload/<index>
EVENTS = []       # analytics bodies
AD_TRACKS = []    # mini ad events


class ApiError(Exception):
    """Answered as HTTP 200 with success false (status 404 for an unknown path)."""

    def __init__(self, message, status=200):
        super().__init__(message)
        self.status = status


# ---------------------------------------------------------------- catalogue

def build_catalogue():
    albums, videos = {}, {}
    count = DATA["videos_per_album"]
    for a in DATA["albums"]:
        album_videos = []
        for n in range(1, count + 1):
            songs = a["songs"]
            vid = a["id"] * 100 + n
            video = {"id": vid, "name": songs[n - 1] if n <= len(songs) else "%s %d" % (a["name"], n),
                     "album_id": a["id"], "index": n, "singer": a["singer"], "sensitive": a["sensitive"],
                     "play_count": max(a["play_count"] // (n + 1), 1), "update_at": a["update_at"] - n}
            videos[vid] = video
            album_videos.append(video)
        albums[a["id"]] = dict(a, videos=album_videos)
    return albums, videos


ALBUMS, VIDEOS = build_catalogue()
CATEGORY_IDS = {c["id"] for c in DATA["categories"]}


def image(base, name, ext="png"):
    return "%s/media/img/%s.%s" % (base, name, ext)


def visible(item, sensitive):
    # Utility.sensitiveStatus: 8 until the local play count reaches the sensitive limit, then 7.
    # Read plainly: 7 leaves out copyright-sensitive content, 8 (or none) shows all.
    return not (sensitive == 7 and item["sensitive"])


def album_json(base, a, rc=""):
    return {"id": a["id"], "name": a["name"], "title": a["name"], "description": a["description"],
            "image_url": image(base, "album%d" % a["id"]), "icon_url": image(base, "album%d_icon" % a["id"]),
            "round_icon": image(base, "album%d_round" % a["id"]), "hot_icon": image(base, "album%d_hot" % a["id"]),
            "play_count": a["play_count"], "album_category_id": a["category"], "publisher_name": a["publisher"],
            "update_at": a["update_at"], "video_count": len(a["videos"]), "video_index": 0, "relatedVideos": "",
            "isCopyright_sensitive": a["sensitive"], "rc": rc, "isIs_last_click": False, "type": 0}


def video_json(base, v, rc=""):
    return {"id": v["id"], "name": v["name"], "image": image(base, "video%d" % v["id"]), "rc": rc,
            "duration": DATA["video_duration"], "singer": v["singer"], "authorize": 1, "play_count": v["play_count"],
            "age_type": 0, "copyright_type": 0, "copyright_name": "", "album_id": v["album_id"], "index": v["index"],
            "update_at": v["update_at"], "download_type": 1, "isLock": False, "isCopyright_sensitive": v["sensitive"],
            "type": 0, "position": v["index"] - 1, "itemType": 0}


def home_item(base, v, rc, position, end=False):
    a = ALBUMS[v["album_id"]]
    return {"item_type": "videos", "item_id": v["id"], "video": video_json(base, v, rc), "album": album_json(base, a, rc),
            "album_id": a["id"], "album_icon": image(base, "album%d_icon" % a["id"]), "album_name": a["name"],
            "ai_recommend_type": rc, "image": image(base, "video%d" % v["id"]), "end": end, "position": position}


def ai_groups():
    """Each album's videos cut into groups of 5, taken round-robin over the albums."""
    per_album = [[a["videos"][i:i + 5] for i in range(0, len(a["videos"]), 5)] for a in ALBUMS.values()]
    groups = []
    for k in range(max(len(p) for p in per_album)):
        groups.extend(p[k] for p in per_album if k < len(p))
    return groups


AI_GROUPS = ai_groups()


# ---------------------------------------------------------------- parameters

def param_int(q, name, default=None):
    value = q.get(name, [None])[0]
    if value is None or value == "":
        if default is None:
            raise ApiError("missing parameter %s" % name)
        return default
    try:
        return int(value)
    except ValueError:
        raise ApiError("bad parameter %s" % name)


def paging(q, default_limit=20):
    offset, limit = param_int(q, "offset", 0), param_int(q, "limit", default_limit)
    if offset < 0 or limit <= 0:
        raise ApiError("bad parameter offset/limit")
    return offset, limit


def page_of(items, offset, limit):
    return items[offset:offset + limit]


def find_album(album_id):
    if album_id not in ALBUMS:
        raise ApiError("album %d not found" % album_id)
    return ALBUMS[album_id]


def find_video(video_id):
    if video_id not in VIDEOS:
        raise ApiError("video %d not found" % video_id)
    return VIDEOS[video_id]


def version_tuple(text):
    return tuple(int(p) if p.isdigit() else 0 for p in (text or "0").split("."))


def parse_multipart(content_type, body):
    """Returns [(headers dict, bytes)] for each part of a multipart/form-data body."""
    m = re.search(r'boundary="?([^";]+)"?', content_type or "")
    if not m:
        raise ApiError("multipart boundary missing")
    parts = []
    for chunk in body.split(b"--" + m.group(1).encode())[1:]:
        if chunk.startswith(b"--"):
            break
        head, _, data = chunk.partition(b"\r\n\r\n")
        headers = {}
        for line in head.decode("utf-8", "replace").strip().split("\r\n"):
            key, _, value = line.partition(":")
            headers[key.strip().lower()] = value.strip()
        parts.append((headers, data[:-2] if data.endswith(b"\r\n") else data))
    return parts


# ---------------------------------------------------------------- endpoints (paths relative to /api/)

def hot_albums(h, q):
    albums = sorted((a for a in ALBUMS.values() if a["hot"]), key=lambda a: -a["play_count"])
    return [album_json(h.base, a, "hot") for a in albums[:param_int(q, "limit", 15)]]


def versions(h, q):
    latest = DATA["latest_version"]
    current = h.headers.get("Version", "")
    is_new = "1" if version_tuple(latest["version"]) > version_tuple(current) else "0"
    return dict(latest, is_new=is_new)


def random_home_items(h, q):
    sensitive = param_int(q, "sensitive", 8)
    pool = [v for v in VIDEOS.values() if visible(v, sensitive)]
    picked = random.sample(pool, min(12, len(pool)))
    return [home_item(h.base, v, "random", i) for i, v in enumerate(picked)]


def play_info(h, q, video_id):
    v = find_video(video_id)
    # Each video has its own url (the app keys its cache on it); all are served from the one song.
    url = "%s/media/video/%d.wav" % (h.base, v["id"])
    return {"mark": q.get("quality", ["hd"])[0], "sections": [{"number": -1, "url": url, "md5": SONG_MD5}],
            "headers": [], "javascript": ""}


def album_of_video(h, q, video_id):
    a = ALBUMS[find_video(video_id)["album_id"]]
    if not visible(a, param_int(q, "sensitive", 8)):
        raise ApiError("album of video %d not available" % video_id)
    return album_json(h.base, a)


def rank_albums(h, q, category_id):
    if category_id not in CATEGORY_IDS:
        raise ApiError("category %d not found" % category_id)
    sensitive = param_int(q, "sensitive", 8)
    albums = sorted((a for a in ALBUMS.values() if a["category"] == category_id and visible(a, sensitive)),
                    key=lambda a: -a["play_count"])
    return [album_json(h.base, a, "rank") for a in page_of(albums, *paging(q))]


def categories(h, q):
    return [{"id": c["id"], "name": c["name"], "icon": image(h.base, "category%d" % c["id"]),
             "active_icon": image(h.base, "category%d_active" % c["id"])} for c in DATA["categories"]]


def banner_videos(h, q):
    result = []
    for b in DATA["banners"][:param_int(q, "limit", 4)]:
        v = VIDEOS[b["video_id"]]
        a = ALBUMS[v["album_id"]]
        result.append({"description": b["description"], "hotText": b["hotText"], "rc": "banner", "videoId": v["id"],
                       "videoTitle": v["name"], "videoImage": image(h.base, "video%d" % v["id"], "gif"), "albumId": a["id"],
                       "albumTitle": a["name"], "albumIcon": image(h.base, "album%d_icon" % a["id"]),
                       "albumImage": image(h.base, "album%d" % a["id"])})
    return result


def album_videos(h, q, album_id):
    sensitive = param_int(q, "sensitive", 8)
    videos = [v for v in find_album(album_id)["videos"] if visible(v, sensitive)]
    return [video_json(h.base, v) for v in page_of(videos, *paging(q))]


def all_videos(h, q, album_id):
    sensitive = param_int(q, "sensitive", 8)
    return [video_json(h.base, v) for v in find_album(album_id)["videos"] if visible(v, sensitive)]


def home_recommended(h, q):
    albums = [a for a in ALBUMS.values() if a["recommended"]]
    return [album_json(h.base, a, "recommend") for a in page_of(albums, *paging(q, 10))]


def group_home_items(h, q):
    page, limit = param_int(q, "page", 1), param_int(q, "limit", 12)
    if page < 1 or limit <= 0:
        raise ApiError("bad parameter page/limit")
    sensitive = param_int(q, "sensitive", 8)
    groups = [g for g in AI_GROUPS if visible(g[0], sensitive)]
    result = []
    for group in groups[(page - 1) * limit:page * limit]:
        a = ALBUMS[group[0]["album_id"]]
        result.append({"album": {"album_id": str(a["id"]), "album_icon": image(h.base, "album%d_icon" % a["id"]),
                                 "hot_icon": image(h.base, "album%d_hot" % a["id"]), "album_name": a["name"],
                                 "category_icon": image(h.base, "category%d" % a["category"]),
                                 "icon_bg_color": a["color"]},
                       "items": [home_item(h.base, v, "ai_group", i, i == len(group) - 1) for i, v in enumerate(group)]})
    return result


def album_detail(h, q, album_id):
    return album_json(h.base, find_album(album_id))


def search(q):
    keyword = q.get("keyword", [""])[0].strip().casefold()
    if not keyword:
        raise ApiError("missing parameter keyword")
    return keyword, param_int(q, "sensitive", 8), paging(q)


def search_albums(h, q):
    keyword, sensitive, (offset, limit) = search(q)
    found = [a for a in ALBUMS.values() if keyword in a["name"].casefold() and visible(a, sensitive)]
    return [album_json(h.base, a, "search") for a in page_of(found, offset, limit)]


def search_videos(h, q):
    keyword, sensitive, (offset, limit) = search(q)
    found = [v for v in VIDEOS.values() if keyword in v["name"].casefold() and visible(v, sensitive)]
    return [video_json(h.base, v, "search") for v in page_of(found, offset, limit)]


def post_device(h, q):
    form = {k: v[0] for k, v in parse_qs(h.body.decode("utf-8"), keep_blank_values=True).items()}
    if not form.get("device_key"):
        raise ApiError("missing parameter device_key")
    if form.get("gender", "1") not in ("1", "2", "3") or not form.get("birthday", "0").isdigit():
        raise ApiError("bad parameter gender/birthday")
    with LOCK:
        DEVICES[form["device_key"]] = form
    return None


def post_feedback(h, q):
    try:
        bean = json.loads(h.body.decode("utf-8"))
    except ValueError:
        raise ApiError("body is not JSON")
    if not isinstance(bean, dict) or not (bean.get("question") or "").strip():
        raise ApiError("missing parameter question")
    item = {"question": bean["question"], "contact_name": bean.get("contact_name") or "",
            "contact_phone": bean.get("contact_phone") or "", "is_reply": False, "reply": "",
            "image_list": [u for u in bean.get("image_list") or [] if isinstance(u, str)]}
    with LOCK:
        FEEDBACK.append({"device": h.headers.get("Device-Key", ""), "item": item})
    return None


def feedback_list(h, q):
    page, limit = param_int(q, "page", 1), param_int(q, "limit", 20)
    if page < 1 or limit <= 0:
        raise ApiError("bad parameter page/limit")
    device = h.headers.get("Device-Key", "")
    with LOCK:
        mine = [f["item"] for f in reversed(FEEDBACK) if f["device"] == device]
    return {"count": len(mine), "data": mine[(page - 1) * limit:page * limit]}


def upload_images(h, q):
    urls = []
    for headers, data in parse_multipart(h.headers.get("Content-Type"), h.body):
        if 'name="images[]"' not in headers.get("content-disposition", ""):
            continue
        with LOCK:
            UPLOADS.append((headers.get("content-type", "application/octet-stream"), data))
            urls.append("%s/media/upload/%d" % (h.base, len(UPLOADS) - 1))
    if not urls:
        raise ApiError("no images[] part")
    return {"urls": urls}


def ad_config(h, q):
    return DATA["ad_config"]


def ad_native(h, q):
    code_id = q.get("code_id", [""])[0]
    return [dict(ad, image=image(h.base, ad["id"]), icon=image(h.base, ad["id"] + "_icon"))
            for ad in DATA["mini_ads"].get(code_id, [])]


def ad_track(h, q):
    with LOCK:
        AD_TRACKS.append({k: v[0] for k, v in q.items()})
    return None


def analytics_events(h, q):
    with LOCK:
        EVENTS.append(h.body)
    return None


ROUTES = [
    ("GET", r"v1/hot_albums", hot_albums),
    ("GET", r"v1/versions", versions),
    ("GET", r"v1/random/home_items", random_home_items),
    ("GET", r"v1/videos/(-?\d+)/play_info", play_info),
    ("GET", r"v1/videos/(-?\d+)/album", album_of_video),
    ("GET", r"v1/album_categories/(-?\d+)/rank_albums", rank_albums),
    ("GET", r"v1/album/categories", categories),
    ("GET", r"v1/banner_videos", banner_videos),
    ("GET", r"v1/albums/home_recommended", home_recommended),
    ("GET", r"v1/albums/(-?\d+)/videos", album_videos),
    ("GET", r"v1/albums/(-?\d+)/all_videos", all_videos),
    ("GET", r"v1/albums/(-?\d+)", album_detail),
    ("GET", r"v1/ai/recommend/group_home_items", group_home_items),
    ("GET", r"v1/search/albums", search_albums),
    ("GET", r"v1/search/videos", search_videos),
    ("POST", r"v1/devices", post_device),
    ("POST", r"v1/feedback", post_feedback),
    ("GET", r"v1/feedback", feedback_list),
    ("POST", r"v1/feedback/upload_image", upload_images),
    ("GET", r"ad/config", ad_config),
    ("GET", r"ad/native", ad_native),
    ("GET", r"ad/track", ad_track),
    ("POST", r"analytics/events", analytics_events),
]


MEDIA_TYPES = {".wav": "audio/wav", ".png": "image/png", ".mp4": "video/mp4"}


# ---------------------------------------------------------------- HTTP

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    @property
    def base(self):
        return "http://" + self.headers.get("Host", "%s:%d" % self.server.server_address[:2])

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")

    def do_HEAD(self):
        self.handle_request("HEAD")

    def handle_request(self, method):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        self.body = self.rfile.read(length) if length else b""
        if url.path.startswith("/media/"):
            return self.media(url.path[len("/media/"):], method)
        path = url.path[len("/api/"):] if url.path.startswith("/api/") else None
        q = parse_qs(url.query, keep_blank_values=True)
        try:
            for route_method, pattern, fn in ROUTES if path is not None else []:
                m = re.fullmatch(pattern, path)
                if m and route_method == (method if method != "HEAD" else "GET"):
                    data = fn(self, q, *(int(g) for g in m.groups()))
                    return self.send_json(200, {"success": True, "message": "ok", "data": data})
            raise ApiError("no such path: %s %s" % (method, url.path), 404)
        except ApiError as e:
            self.send_json(e.status, {"success": False, "message": str(e), "data": None})

    def send_json(self, status, body):
        payload = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_bytes(status, "application/json; charset=utf-8", payload)

    def send_bytes(self, status, content_type, payload, extra=None):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(payload)))
        for key, value in (extra or {}).items():
            self.send_header(key, value)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(payload)

    def media(self, name, method):
        if method == "POST":
            return self.send_bytes(405, "text/plain", b"method not allowed")
        if name.startswith("img/") and name.endswith(".png"):
            content_type, data = "image/png", IMAGE
        elif name.startswith("img/") and name.endswith(".gif"):
            content_type, data = "image/gif", GIF
        elif re.fullmatch(r"video/\d+\.wav", name):
            content_type, data = "audio/wav", SONG
        elif name.startswith("upload/") and name[len("upload/"):].isdigit() and int(name[7:]) < len(UPLOADS):
            content_type, data = UPLOADS[int(name[7:])]
        elif "/" not in name and os.path.isfile(os.path.join(MEDIA_DIR, name)):
            with open(os.path.join(MEDIA_DIR, name), "rb") as f:
                data = f.read()
            content_type = MEDIA_TYPES.get(os.path.splitext(name)[1], "application/octet-stream")
        else:
            return self.send_bytes(404, "text/plain", b"not found")
        size = len(data)
        m = re.fullmatch(r"bytes=(\d*)-(\d*)", self.headers.get("Range", "").strip())
        if not m or m.groups() == ("", ""):
            return self.send_bytes(200, content_type, data, {"Accept-Ranges": "bytes"})
        if m.group(1):
            start, end = int(m.group(1)), int(m.group(2)) if m.group(2) else size - 1
        else:  # suffix range: the last N bytes
            start, end = max(size - int(m.group(2)), 0), size - 1
        end = min(end, size - 1)
        if start >= size or start > end:
            return self.send_bytes(416, "text/plain", b"range not satisfiable", {"Content-Range": "bytes */%d" % size})
        self.send_bytes(206, content_type, data[start:end + 1],
                        {"Accept-Ranges": "bytes", "Content-Range": "bytes %d-%d/%d" % (start, end, size)})

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (time.strftime("%H:%M:%S"), fmt % args))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("api server on http://127.0.0.1:%d/api/" % port, flush=True)
    server.serve_forever()
