#!/usr/bin/env python3
"""Backend stand-in for the MiniTrakzee app (com.welratec.minitrakzee).

The app's real backend server cannot be had here, so this small HTTP server takes its place on
127.0.0.1. It answers every `POST <base>/mobileservice?method=NAME` the app's Retrofit interface
(app/network/api/MiniTrakzeeApi.java) makes, with the envelope the app reads
({"result": "1"|"0", "message": ..., "data": ...}), serves uploaded files back by GET at the
stored path, and answers the place search (`.../GeocodeServer/suggest` and `/find`) from its own
small place list. It does the work on the data it keeps (a JSON file in the data dir): sign-in
against its users (Google and Facebook tokens: see social_user), OTPs with expiry, stored vehicles/alerts/addresses/geofences/reminders/profile/
payments, and dashboards, timelines, replays, tooltips and notifications computed from stored
positions. It never makes a payment succeed by itself: a recharge is recorded as the app reports it.
Days, dates and times are in each user's time zone (time_zone), as the app shows them.

Start:  python3 stubs/backend/server.py [--port 8089] [--data DIR] [--reset] [--now 'YYYY-MM-DD HH:MM']
First start (or --reset) copies seed.json into DIR and lays the seed's day of positions on the
dates of that day, in the time zone of the vehicle's user. Standard library only.
"""
import argparse
import base64
import bisect
import copy
import datetime as dt
import email.parser
import email.policy
import json
import math
import mimetypes
import os
import re
import secrets
import shutil
import sys
import threading
import time
import traceback
import urllib.parse
import zoneinfo
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
DAY_MS = 86400000
OTP_TTL_MS = 10 * 60 * 1000
NOT_REACHABLE_MS = 60 * 60 * 1000
LOCK = threading.RLock()
# A mobile network's round trip: the app's screens show their loader just after asking, and an
# answer quicker than any network's (localhost) could reach a screen before its loader does.
NETWORK_DELAY_S = 0.05
DB = {}
DATA_DIR = ""
FIXED_NOW = None


class Fail(Exception):
    """A request the server refuses: answered as result "0" with this message."""


# ---------------------------------------------------------------- storage, clock, envelope

def now_ms():
    return FIXED_NOW if FIXED_NOW is not None else int(time.time() * 1000)


def zone(u):
    """The user's time zone (time_zone, which the app shows every date and time in); UTC for an
    id that is no zone. Days, dates and times of a user are in this zone, not the machine's."""
    try:
        return zoneinfo.ZoneInfo(u.get("time_zone") or "UTC")
    except (ValueError, zoneinfo.ZoneInfoNotFoundError):
        return dt.timezone.utc


def local(u, ms):
    return dt.datetime.fromtimestamp(ms / 1000, zone(u))


def day_start(u, ms, days=0):
    """The user's midnight of the day of ms, moved on by days."""
    d = local(u, ms).date() + dt.timedelta(days=days)
    return int(dt.datetime.combine(d, dt.time(), zone(u)).timestamp() * 1000)


def save():
    tmp = os.path.join(DATA_DIR, "db.json.tmp")
    with open(tmp, "w") as fh:
        json.dump(DB, fh, separators=(",", ":"))
    os.replace(tmp, os.path.join(DATA_DIR, "db.json"))


def ok(data=None, message="Success"):
    return {"result": "1", "message": message, "data": data}


def fail(message, data=None):
    # no "data" key when there is none: the app reads a null data as an error of its own
    return {"result": "0", "message": message, **({} if data is None else {"data": data})}


def next_id(kind):
    DB["seq"][kind] = DB["seq"].get(kind, 0) + 1
    return DB["seq"][kind]


def outbox(to, text):
    DB["outbox"].append({"to": to, "text": text, "millis": now_ms()})
    print("[outbox] to %s: %s" % (to, text), file=sys.stderr, flush=True)


# ---------------------------------------------------------------- request values

def p_str(p, k, d=""):
    v = p.get(k, d)
    return d if v is None else str(v)


def p_int(p, k, d=0):
    try:
        return int(float(p.get(k, d)))
    except (TypeError, ValueError):
        return d


def p_float(p, k, d=0.0):
    try:
        return float(p.get(k, d))
    except (TypeError, ValueError):
        return d


def p_bool(p, k):
    v = p.get(k, False)
    return v if isinstance(v, bool) else str(v).strip().lower() in ("1", "true", "yes")


def id_list(v):
    if isinstance(v, list):
        v = ",".join(str(x) for x in v)
    return [int(x) for x in re.findall(r"-?\d+", str(v or ""))]


def json_value(v):
    if isinstance(v, str):
        try:
            return json.loads(v)
        except ValueError:
            return v
    return v


def find(items, key, value):
    return next((x for x in items if str(x.get(key)) == str(value)), None)


def user_of(p):
    u = find(DB["users"], "id", p_int(p, "user_id"))
    if u is None:
        raise Fail("Invalid user. Please sign in again.")
    return u


def vehicle_of(u, vid):
    v = find(DB["vehicles"], "id", vid)
    if v is None or v["user_id"] != u["id"]:
        raise Fail("Vehicle not found")
    return v


def user_vehicles(u):
    return [v for v in DB["vehicles"] if v["user_id"] == u["id"]]


def owned(items, u, key, value, what):
    x = find(items, key, value)
    if x is None or x["user_id"] != u["id"]:
        raise Fail(what + " not found")
    return x


def mode_of(p, allowed=(0, 1, 2)):
    m = p_int(p, "mode", -1)
    if m not in allowed:
        raise Fail("Unknown mode")
    return m


def add_edit_delete(p, u, table, what):
    """Mode 0 adds, 1 edits, 2 deletes the user's record <what>_id of DB[table]: (mode, record, answer). The
    record is None when adding; the answer is set only when the record was deleted."""
    mode = mode_of(p)
    x = owned(DB[table], u, "id", p_int(p, what.lower() + "_id"), what) if mode else None
    if mode == 2:
        DB[table].remove(x)
        save()
        return mode, x, ok({}, what + " deleted successfully")
    return mode, x, None


# ---------------------------------------------------------------- formatting, geometry

def fmt_date(u, ms):
    f = (u.get("date_format") or "dd-MM-yyyy").replace("yyyy", "%Y").replace("MM", "%m").replace("dd", "%d")
    return local(u, ms).strftime(f)


def fmt_time(u, ms):
    return local(u, ms).strftime("%H:%M" if int(u.get("time_format") or 12) == 24 else "%I:%M %p")


def fmt_dt(u, ms):
    return fmt_date(u, ms) + " " + fmt_time(u, ms)


def dur_text(ms):
    m = int(ms // 60000)
    return "%d h %02d m" % (m // 60, m % 60) if m >= 60 else "%d m" % m


def hav(lat1, lng1, lat2, lng2):
    la1, lo1, la2, lo2 = map(math.radians, (lat1, lng1, lat2, lng2))
    h = math.sin((la2 - la1) / 2) ** 2 + math.cos(la1) * math.cos(la2) * math.sin((lo2 - lo1) / 2) ** 2
    return 2 * 6371.0088 * math.asin(min(1.0, math.sqrt(h)))


def bearing(lat1, lng1, lat2, lng2):
    la1, la2, dl = math.radians(lat1), math.radians(lat2), math.radians(lng2 - lng1)
    y = math.sin(dl) * math.cos(la2)
    x = math.cos(la1) * math.sin(la2) - math.sin(la1) * math.cos(la2) * math.cos(dl)
    return round((math.degrees(math.atan2(y, x)) + 360) % 360, 1)


def in_polygon(lat, lng, pts):
    inside = False
    for (y1, x1), (y2, x2) in zip(pts, pts[1:] + pts[:1]):
        if (y1 > lat) != (y2 > lat) and lng < (x2 - x1) * (lat - y1) / (y2 - y1) + x1:
            inside = not inside
    return inside


def place_name(u, lat, lng):
    """Name of a position: the user's own address within 300 m, else a known place within 2 km."""
    best = min(((hav(lat, lng, a["lat"], a["lon"]), a["address_name"]) for a in DB["addresses"]
                if a["user_id"] == u["id"]), default=None)
    if best and best[0] <= 0.3:
        return best[1]
    best = min(((hav(lat, lng, pl["lat"], pl["lng"]), pl) for pl in DB["places"]), default=None, key=lambda x: x[0])
    if best and best[0] <= 2:
        return "Near %s, %s" % (best[1]["name"], best[1]["city"])
    return "%.5f, %.5f" % (lat, lng)


# ---------------------------------------------------------------- positions

# A stored fix is [millis, lat, lng, speed km/h, angle, ignition 0/1].
def fix_state(f):
    """0 parked (ignition off), 1 running, 2 idle (ignition on, not moving)."""
    return 0 if not f[5] else (1 if f[3] >= 3 else 2)


def last_fix(vid):
    pos = DB["positions"].get(str(vid), [])
    j = bisect.bisect_right(pos, [now_ms(), math.inf])
    return pos[j - 1] if j else None


def analyse(vid, t0, t1):
    """Fixes of [t0, t1] (not after now) with the state carried in from before t0, the distance of
    each leg, and the run of segments of one state. Returns (fixes, legs, segs, end)."""
    end = min(t1, now_ms())
    pos = DB["positions"].get(str(vid), [])
    i = bisect.bisect_left(pos, [t0])
    j = bisect.bisect_right(pos, [end, math.inf])
    fx = pos[i:j]
    if i > 0 and t0 <= end and (not fx or fx[0][0] > t0):
        fx = [[t0] + pos[i - 1][1:]] + fx
    legs, segs, seg_of = [0.0], [], []
    for k, f in enumerate(fx):
        st = fix_state(f)
        if not segs or segs[-1]["state"] != st:
            segs.append({"state": st, "fixes": [], "km": 0.0})
        segs[-1]["fixes"].append(f)
        seg_of.append(len(segs) - 1)
        if k:
            d = hav(fx[k - 1][1], fx[k - 1][2], f[1], f[2])
            legs.append(d)
            owner = seg_of[k - 1] if fix_state(fx[k - 1]) == 1 and st != 1 else seg_of[k]
            segs[owner]["km"] += d
    for n, s in enumerate(segs):
        s["start"] = s["fixes"][0][0]
        s["end"] = segs[n + 1]["fixes"][0][0] if n + 1 < len(segs) else max(end, s["start"])
    return fx, legs, segs, end


def km_between(vid, t0, t1):
    return sum(analyse(vid, t0, t1)[1])


# ---------------------------------------------------------------- alert engine

def hhmm_seconds(s):
    nums = [int(x) for x in re.findall(r"\d+", s or "")] + [0, 0, 0]
    return nums[0] * 3600 + nums[1] * 60 + nums[2] if re.search(r"\d", s or "") else None


def sod(u, ms):
    t = local(u, ms)
    return t.hour * 3600 + t.minute * 60 + t.second


def alert_type_name(tid):
    t = find(DB["alert_types"] + DB["other_alert_types"], "id", tid)
    return t["name"] if t else "Alert"


def rule_events(u, v, rule, fx):
    """Moments in fx at which rule fires (fx[0] only gives the state carried in)."""
    t = rule["alert_type_id"]
    hits = []

    def edges(cond):
        prev = cond(fx[0]) if fx else False
        for f in fx[1:]:
            c = cond(f)
            if c and not prev:
                hits.append((f, ""))
            prev = c

    def exits(cond):
        prev = cond(fx[0]) if fx else False
        for f in fx[1:]:
            c = cond(f)
            if prev and not c:
                hits.append((f, ""))
            prev = c

    if t in (1, 35):
        lim = p_float(rule, "min_limit" if t == 1 and rule.get("min_limit") else "limit_value", 0)
        secs = p_float(rule, "limit_value", 0) if t == 1 and rule.get("min_limit") else 0
        trip, fired_trip = 0, None
        for k in range(1, len(fx)):
            if fx[k][5] and not fx[k - 1][5]:
                trip += 1
            if fx[k][3] > lim >= 0 and not fx[k - 1][3] > lim:
                e = next((g[0] for g in fx[k:] if g[3] <= lim), fx[-1][0])
                if (e - fx[k][0]) / 1000 >= secs and not (rule.get("alert_per_trip") == "single" and fired_trip == trip):
                    hits.append((fx[k], "Speed %d km/h (limit %g)" % (fx[k][3], lim)))
                    fired_trip = trip
    elif t == 7:
        a, b = hhmm_seconds(rule.get("min_limit")), hhmm_seconds(rule.get("max_limit"))
        if a is not None and b is not None:
            def window(f):
                x = sod(u, f[0])
                w = a <= x <= b if a <= b else (x >= a or x <= b)
                return bool(f[5]) and (w if rule.get("limit_type", "BETWEEN") != "NOT BETWEEN" else not w)
            edges(window)
    elif t in (13, 63):
        ids, types = id_list(rule.get("address_book_id")), id_list(rule.get("sub_category_id"))
        adrs = [a for a in DB["addresses"] if a["user_id"] == u["id"] and (a["id"] in ids or (not ids and a["address_type_id"] in types))]
        near = lambda f: any(hav(f[1], f[2], a["lat"], a["lon"]) <= 0.2 for a in adrs)
        (edges if t == 13 else exits)(near)
    elif t in (161, 162):
        gfs = [g for g in DB["geofences"] if g["user_id"] == u["id"] and g["id"] in id_list(rule.get("geofence_id"))]
        inside = lambda f: any(geofence_has(g, f[1], f[2]) for g in gfs)
        (edges if t == 161 else exits)(inside)
    elif t == 146:
        lim = p_float(rule, "limit_value", 0) * 60000
        run, fired = None, False
        for f in fx:
            if not f[5]:
                run, fired = None, False
                continue
            run = f[0] if run is None else run
            if lim > 0 and not fired and f[0] - run >= lim and f is not fx[0]:
                hits.append((f, "Driving without a stop for %s" % dur_text(f[0] - run)))
                fired = True
    elif t == 82 and len(fx) > 1:
        every = hhmm_seconds(rule.get("min_limit"))
        start = hhmm_seconds(rule.get("max_limit")) or 0
        if every:
            moments = []
            for day in range(day_start(u, fx[0][0]), fx[-1][0] + 1, DAY_MS):
                if rule.get("alert_per_trip") == "multiple":
                    moments += range(day + start * 1000, day + DAY_MS, every * 1000)
                else:
                    moments.append(day + every * 1000)
            keys = [f[0] for f in fx]
            for m in moments:
                k = bisect.bisect_right(keys, m) - 1
                if k >= 0 and fx[0][0] < m <= fx[-1][0]:
                    hits.append(([m] + fx[k][1:], "Scheduled position"))
    return hits


def geofence_has(g, lat, lng):
    pts = g["points"]
    if not pts:
        return False
    if g["type_id"] == 1:
        return hav(lat, lng, pts[0][0], pts[0][1]) <= g["radius"] + g.get("tolerance", 0) / 1000.0
    if g["type_id"] == 2 or len(pts) < 3:
        la, lo = [x[0] for x in pts], [x[1] for x in pts]
        return min(la) <= lat <= max(la) and min(lo) <= lng <= max(lo)
    return in_polygon(lat, lng, pts)


def alert_events(u, t0, t1, vids=None):
    """Alerts raised for the user's vehicles in [t0, t1]: from the stored alert rules and the
    secure-parking anchors, evaluated on the stored positions."""
    out = []
    for v in user_vehicles(u):
        if vids is not None and v["id"] not in vids:
            continue
        fx = analyse(v["id"], t0, t1)[0]
        found = []
        for rule in DB["alerts"]:
            if rule["user_id"] == u["id"] and v["id"] in id_list(rule.get("vehicle_id")):
                found += [(rule["alert_type_id"], rule, f, info) for f, info in rule_events(u, v, rule, fx)]
        park = v.get("parking") or {}
        if park.get("on"):
            f = next((f for f in fx if f[0] > park["since"] and hav(f[1], f[2], park["lat"], park["lng"]) > 0.1), None)
            if f:
                found.append((2, None, f, "Moved away from the secure parking place"))
        for tid, rule, f, info in found:
            out.append({"alert_type_id": tid, "alert_type": alert_type_name(tid), "alert_name": rule["alert_name"] if rule else "",
                        "vehicle_id": v["id"], "vehicle_no": v["registration_number"], "millis": f[0], "lat": f[1],
                        "lon": f[2], "information": info or (rule or {}).get("text") or alert_type_name(tid)})
    return sorted(out, key=lambda e: e["millis"])


# ---------------------------------------------------------------- shapes the app reads

PROFILE_FIELDS = [(1, "name"), (2, "user_name"), (3, "password"), (4, "mobile_number"), (5, "country_id"),
                  (6, "state_id"), (7, "email"), (8, "language_id"), (9, "time_zone"), (10, "date_format"),
                  (11, "time_format")]
VEHICLE_FIELDS = [(1, "registration_number"), (2, "vehicle_model"), (4, "vin_number"), (5, "engine_number"),
                  (6, "purchase_date")]


def sign_in_item(u):
    c = find(DB["countries"], "id", u["country_id"])
    keys = ("user_name", "password", "company_id", "name", "profile_url", "time_zone", "date_format", "time_format",
            "payment_type", "payment_mode", "currency_unit", "gateway_category_id", "tariff_plan_id", "recharge_for")
    item = {k: u[k] for k in keys}
    item.update(user_id=u["id"], country_name=c["name"] if c else "")
    return item


def model_of(v):
    return find(DB["vehicle_models"], "id", v["model_id"]) or {"model": "", "type": "default"}


def vehicle_detail(u, v):
    m = model_of(v)
    vals = {"registration_number": v["registration_number"], "vehicle_model": str(v["model_id"]),
            "vin_number": v["vin_number"], "engine_number": v["engine_number"],
            "purchase_date": str(v["purchase_date"]) if v["purchase_date"] else ""}
    shown = dict(vals, vehicle_model=m["model"], purchase_date=fmt_date(u, v["purchase_date"]) if v["purchase_date"] else "")
    return {"vehicle_id": v["id"], "company_id": v["company_id"],
            "vehicle_detail": [{"id": i, "key_name": k, "value": vals[k], "display_name": shown[k]} for i, k in VEHICLE_FIELDS],
            "documents": [{"document_id": d["document_id"], "document_type_id": d["document_type_id"],
                           "document_path": d["document_path"]} for d in v["documents"] if not d.get("deleted")]}


def geofence_points(val):
    val = json_value(val)
    pts = []
    if isinstance(val, list):
        for x in val:
            if isinstance(x, dict):
                la = x.get("latitude", x.get("lat"))
                lo = x.get("longitude", x.get("lng", x.get("lon")))
                if la is not None and lo is not None:
                    pts.append([float(la), float(lo)])
            elif isinstance(x, (list, tuple)) and len(x) >= 2:
                pts.append([float(x[0]), float(x[1])])
    else:
        nums = [float(n) for n in re.findall(r"-?\d+(?:\.\d+)?", str(val or ""))]
        pts = [list(x) for x in zip(nums[0::2], nums[1::2])]
    return pts


# ---------------------------------------------------------------- 1. account

def social_user(login_with, token):
    """The user a provider's token signs in (login_with 1 Google, 2 Facebook), or None. The providers
    cannot be reached from here, so their token check is played: a Google id token is a JWT whose
    payload names the account's e-mail (read as it stands: its signature is NOT checked, its expiry
    is); a Facebook access token must be one of the linked tokens of the seed (facebook_tokens)."""
    if login_with == 1:
        try:
            payload = token.split(".")[1]
            claims = json.loads(base64.urlsafe_b64decode(payload + "=" * (-len(payload) % 4)))
            mail = str(claims.get("email") or "").lower() if claims.get("exp", math.inf) > now_ms() / 1000 else ""
        except (IndexError, ValueError, AttributeError, TypeError):
            mail = ""
        return next((x for x in DB["users"] if mail and x["email"].lower() == mail), None)
    if login_with == 2:
        return find(DB["users"], "id", DB.get("facebook_tokens", {}).get(token))
    return None


def m_doLoginTrackZeeMini(p, c):
    if p_int(p, "login_with") == 0:
        name, pw = p_str(p, "user_name").strip(), p_str(p, "password")
        if not name or not pw:
            raise Fail("Please enter user name and password")
        u = next((x for x in DB["users"] if name.lower() in (x["user_name"].lower(), x["email"].lower(), x["mobile_number"])), None)
        if u is None and find(DB["pending_signups"], "user_name_lc", name.lower()):
            raise Fail("Your account is not verified yet. Please verify the OTP first.")
        if u is None or u["password"] != pw:
            raise Fail("Invalid user name or password")
    else:
        u = social_user(p_int(p, "login_with"), p_str(p, "access_token").strip())
        if u is None:
            raise Fail("No account is linked to this sign-in")
    dev = {"uuid": p_str(p, "uuid"), "fcm_key": p_str(p, "fcm_key")}
    u["devices"] = [d for d in u.get("devices", []) if d["uuid"] != dev["uuid"]] + [dev]
    save()
    return ok(sign_in_item(u), "Login successful")


def m_generateSignUpOTP(p, c):
    name, pw = p_str(p, "user_name").strip(), p_str(p, "password")
    mail, mobile = p_str(p, "email").strip(), p_str(p, "mobile_number").strip()
    if not name or not pw:
        raise Fail("User name and password are required")
    if not mail and not mobile:
        raise Fail("Please enter an e-mail or a mobile number")
    for u in DB["users"]:
        if u["user_name"].lower() == name.lower():
            raise Fail("User name already exists")
        if mail and u["email"].lower() == mail.lower():
            raise Fail("E-mail is already registered")
        if mobile and u["mobile_number"] == mobile:
            raise Fail("Mobile number is already registered")
    otp, expires = 100000 + secrets.randbelow(900000), now_ms() + OTP_TTL_MS
    DB["pending_signups"] = [x for x in DB["pending_signups"] if x["user_name_lc"] != name.lower()]
    DB["pending_signups"].append({"user_name": name, "user_name_lc": name.lower(), "password": pw, "email": mail,
                                  "mobile_number": mobile, "otp": str(otp), "expires": expires})
    outbox(mobile or mail, "Your MiniTrakzee sign-up OTP is %d" % otp)
    save()
    return ok({"user_name": name, "password": pw, "mobile_no": mobile, "email": mail, "otp": otp,
               "expire_datetime": expires}, "OTP sent")


def m_generateOTP(p, c):
    name = p_str(p, "user_name").strip().lower()
    u = next((x for x in DB["users"] if name and name in (x["user_name"].lower(), x["email"].lower(), x["mobile_number"])), None)
    if u is None:
        raise Fail("User not found")
    otp = "%06d" % secrets.randbelow(1000000)
    DB["otps"] = [x for x in DB["otps"] if not (x["user_id"] == u["id"] and x["uuid"] == p_str(p, "uuid"))]
    DB["otps"].append({"user_id": u["id"], "uuid": p_str(p, "uuid"), "otp": otp, "expires": now_ms() + OTP_TTL_MS,
                       "verified_at": 0})
    outbox(u["mobile_number"] or u["email"], "Your MiniTrakzee password reset OTP is %s" % otp)
    save()
    return ok({}, "OTP has been sent to your registered mobile number")


def otp_record(p):
    name = p_str(p, "user_name").strip().lower()
    u = next((x for x in DB["users"] if name and name in (x["user_name"].lower(), x["email"].lower(), x["mobile_number"])), None)
    rec = u and next((x for x in DB["otps"] if x["user_id"] == u["id"] and x["uuid"] == p_str(p, "uuid")), None)
    return u, rec


def wrong_otp(rec, where):
    rec["attempts"] = rec.get("attempts", 0) + 1
    if rec["attempts"] >= 5:
        where.remove(rec)
        save()
        raise Fail("Too many wrong attempts. Please request a new OTP.")
    save()
    raise Fail("Invalid OTP")


def m_verifyOTP(p, c):
    otp = p_str(p, "otp").strip()
    pend = find(DB["pending_signups"], "user_name_lc", p_str(p, "user_name").strip().lower())
    if pend:
        if now_ms() > pend["expires"]:
            raise Fail("OTP has expired. Please request a new one.")
        if otp != pend["otp"]:
            wrong_otp(pend, DB["pending_signups"])
        tpl = DB["new_user_defaults"]
        u = dict(tpl, id=next_id("users"), user_name=pend["user_name"], password=pend["password"], email=pend["email"],
                 mobile_number=pend["mobile_number"], name=pend["user_name"], company_id=next_id("companies"), devices=[])
        DB["users"].append(u)
        DB["pending_signups"].remove(pend)
        save()
        return ok({"user_id": u["id"]}, "Your account is verified. Please sign in.")
    u, rec = otp_record(p)
    if rec is None:
        raise Fail("No OTP was requested for this user")
    if now_ms() > rec["expires"]:
        raise Fail("OTP has expired. Please request a new one.")
    if otp != rec["otp"]:
        wrong_otp(rec, DB["otps"])
    rec["verified_at"] = now_ms()
    save()
    return ok({}, "OTP verified")


def m_generateNewPassword(p, c):
    u, rec = otp_record(p)
    if rec is None or not rec["verified_at"] or now_ms() - rec["verified_at"] > OTP_TTL_MS:
        raise Fail("Please verify the OTP first")
    if not p_str(p, "password"):
        raise Fail("Please enter a new password")
    u["password"] = p_str(p, "password")
    DB["otps"].remove(rec)
    save()
    return ok({}, "Password changed successfully")


def m_trakzeeMiniSignout(p, c):
    u = user_of(p)
    u["devices"] = [d for d in u.get("devices", []) if d["uuid"] != p_str(p, "uuid") and d["fcm_key"] != p_str(p, "fcm_key")]
    save()
    return ok({}, "Signed out")


# ---------------------------------------------------------------- 2. profile and lists

def m_getProfileDetail(p, c):
    u = user_of(p)
    names = {5: ("countries", u["country_id"]), 6: ("states", u["state_id"]), 8: ("languages", u["language_id"])}
    out = []
    for i, k in PROFILE_FIELDS:
        value = str(u[k])
        shown = value
        if i in names:
            x = find(DB[names[i][0]], "id", names[i][1])
            shown = x["name"] if x else ""
        out.append({"id": i, "key_name": k, "display_name": shown, "value": value})
    return ok(out)


def m_saveProfileDetail(p, c):
    data = json_value(p.get("data"))
    if not isinstance(data, dict):
        raise Fail("Invalid profile data")
    u = user_of(data)
    new = {k: str(data[k]) if k == "password" else str(data[k]).strip()
           for _, k in PROFILE_FIELDS if k in data and data[k] is not None}
    if "name" in new and not new["name"]:
        raise Fail("Please enter your name")
    if "user_name" in new:
        if not new["user_name"]:
            raise Fail("Please enter a user name")
        if any(x is not u and x["user_name"].lower() == new["user_name"].lower() for x in DB["users"]):
            raise Fail("User name already exists")
    if new.get("country_id") and not find(DB["countries"], "id", new["country_id"]):
        raise Fail("Invalid country")
    st = find(DB["states"], "id", new.get("state_id", u["state_id"]))
    if new.get("state_id") and (st is None or st["country_id"] != new.get("country_id", u["country_id"])):
        raise Fail("Invalid state")
    if new.get("time_format") and new["time_format"] not in ("12", "24"):
        raise Fail("Invalid time format")
    if not new.get("password"):
        new.pop("password", None)
    for k, v in new.items():
        u[k] = int(v) if k == "time_format" and v else v
    img = c["files"].get("profile_image")
    if img:
        ext = os.path.splitext(img[0])[1].lower() or ".jpg"
        u["profile_url"] = store_file("uploads/profile/%d_%d%s" % (u["id"], now_ms(), ext if re.fullmatch(r"\.\w{1,5}", ext) else ".jpg"), img[2])
    elif p_bool(data, "is_profile_pic_removed"):
        u["profile_url"] = "--"
    save()
    return ok({"profile_url": "" if u["profile_url"] == "--" else u["profile_url"]}, "Profile updated successfully")


def m_getCountryList(p, c):
    return ok([{"id": x["id"], "name": x["name"]} for x in DB["countries"]])


def m_getStateList(p, c):
    return ok([{"id": x["id"], "name": x["name"]} for x in DB["states"] if x["country_id"] == str(p_int(p, "country_id"))])


def m_getLanguageList(p, c):
    return ok(DB["languages"])


def m_getTimeZoneList(p, c):
    return ok([{"id": z, "name": z} for z in DB["time_zones"]])


# ---------------------------------------------------------------- 3. dashboard, tracking

def m_getMiniVehicle(p, c):
    u = user_of(p)
    return ok([{"id": v["id"], "name": v["registration_number"], "type": model_of(v)["type"],
                "device_attach": v["device_attach"], "device_requested": v["device_requested"]} for v in user_vehicles(u)])


def m_getMiniDashboardData(p, c):
    u = user_of(p)
    v = vehicle_of(u, p_int(p, "vehicle_id"))
    now = now_ms()
    t0 = day_start(u, now)
    item = {"vehicle_id": v["id"], "vehicle_name": v["registration_number"], "vehicle_type": model_of(v)["type"],
            "vehicle_status": 4, "speed": 0, "speed_unit": "km/h", "distance": 0, "distance_unit": "km", "latitude": 0.0,
            "longitude": 0.0, "location": "", "is_parking": bool((v.get("parking") or {}).get("on")),
            "parking_duration": 0, "running_duration": 0, "today_duration": 0,
            "is_immobilize": v["immobilizer"] and v["device_attach"], "is_immobilize_status": v["immobilize_status"],
            "imei_no": v["imei_no"], "graph_data": []}
    last = last_fix(v["id"]) if v["device_attach"] else None
    if last is None:
        return ok(item, "No data")
    fx, legs, segs, end = analyse(v["id"], t0, now)
    st = fix_state(last)
    pos = DB["positions"][str(v["id"])]
    k = bisect.bisect_right(pos, [last[0], math.inf]) - 1
    while k > 0 and fix_state(pos[k - 1]) == st:
        k -= 1
    item.update(vehicle_status=3 if now - last[0] > NOT_REACHABLE_MS else st, speed=int(last[3]) if st == 1 else 0,
                distance=int(round(sum(legs))), latitude=last[1], longitude=last[2],
                location=place_name(u, last[1], last[2]), today_duration=now - pos[k][0],
                parking_duration=sum(s["end"] - s["start"] for s in segs if s["state"] == 0),
                running_duration=sum(s["end"] - s["start"] for s in segs if s["state"] == 1))
    for h in range(t0, end, 3600000):
        share = {0: 0, 1: 0, 2: 0}
        for s in segs:
            share[s["state"]] += max(0, min(s["end"], h + 3600000, end) - max(s["start"], h))
        km = sum(d for f, d in zip(fx, legs) if h <= f[0] < h + 3600000)
        status = 1 if share[1] else (2 if share[2] > share[0] else 0)
        item["graph_data"].append({"status": status, "duration": h, "distance": round(km, 2)})
    return ok(item)


def m_setParking(p, c):
    u = user_of(p)
    rows = json_value(p.get("vehicle_data"))
    if isinstance(rows, dict):
        rows = [rows]
    if not isinstance(rows, list) or not rows:
        raise Fail("No vehicle given")
    on = False
    for r in rows:
        v = vehicle_of(u, p_int(r, "vehicle_id"))
        if not v["device_attach"]:
            raise Fail("No GPS device is attached to %s" % v["registration_number"])
        on = p_int(r, "parking_mode") == 1
        v["parking"] = {"on": True, "lat": p_float(r, "lat"), "lng": p_float(r, "lng"), "since": now_ms()} if on else {"on": False}
    save()
    return ok({}, "Secure parking enabled" if on else "Secure parking disabled")


def m_sendCommand(p, c):
    u = user_of(p)
    v = vehicle_of(u, p_int(p, "vehicle_id"))
    if not v["device_attach"] or not v["immobilizer"]:
        raise Fail("This vehicle does not support the immobilizer")
    if p_str(p, "imei_no") and p_str(p, "imei_no") != str(v["imei_no"]):
        raise Fail("Device does not match the vehicle")
    status = p_str(p, "status").strip().lower()
    if p_str(p, "type") != "I" or status not in ("on", "off"):
        raise Fail("Unknown command")
    cid = next_id("commands")
    DB["commands"].append({"id": cid, "vehicle_id": v["id"], "type": "I", "status": status, "millis": now_ms()})
    v["immobilize_status"] = status == "on"
    save()
    return ok({"command_id": cid, "status": "executed"}, "Immobilizer turned %s" % status)


def m_getVehicleToolTipDataForMobile(p, c):
    u = user_of(p)
    v = vehicle_of(u, p_int(p, "vehicle_id"))
    f = last_fix(v["id"]) if v["device_attach"] else None
    if f is None:
        raise Fail("No data available for this vehicle")
    status = "inactive" if now_ms() - f[0] > NOT_REACHABLE_MS else ("stop", "running", "idle")[fix_state(f)]
    return ok({"vehicle_info": {"vehicle_id": v["id"], "vehicle_name": v["registration_number"],
                                "vehicle_type": model_of(v)["type"], "vehicle_status": status, "lat": f[1], "lng": f[2],
                                "angle": f[4], "speed": int(f[3]) if status == "running" else 0, "speed_unit": "km/h",
                                "imei_no": v["imei_no"], "data_receive_time": fmt_dt(u, f[0]),
                                "data_receive_millis": f[0], "location": place_name(u, f[1], f[2])}})


def m_getReplay(p, c):
    u = user_of(p)
    v = vehicle_of(u, p_int(p, "vehicle_id"))
    t0, t1 = p_int(p, "from_date_time"), p_int(p, "to_date_time")
    if t1 <= t0:
        raise Fail("Invalid time range")
    fx, legs, segs, end = analyse(v["id"], t0, t1)
    events = alert_events(u, t0, t1, [v["id"]])
    groups, cur = [], None
    for n, s in enumerate(segs):
        if s["state"] == 0:
            cur = None
            continue
        if cur is None:
            cur = []
            groups.append(cur)
        cur.append(n)
    trips, stoppages = [], []
    for g in groups:
        tsegs = [segs[n] for n in g]
        pts = [f for s in tsegs for f in s["fixes"]]
        if g[-1] + 1 < len(segs):
            pts.append(segs[g[-1] + 1]["fixes"][0])
        km_total = sum(s["km"] for s in tsegs)
        if km_total <= 0:
            continue
        a, b = pts[0], pts[-1]
        run_ms = sum(s["end"] - s["start"] for s in tsegs if s["state"] == 1)
        path, km = [], 0.0
        for k, f in enumerate(pts):
            km += hav(pts[k - 1][1], pts[k - 1][2], f[1], f[2]) if k else 0
            path.append({"lat": f[1], "lon": f[2], "angle": f[4], "km": round(km, 2), "millis": f[0],
                         "speed": str(int(f[3])), "speed_unit": "km/h", "status": ("stop", "running", "idle")[fix_state(f)],
                         "time": fmt_time(u, f[0]), "location": place_name(u, f[1], f[2])})
        alerts = [{"type": e["alert_type"], "category": e["alert_type_id"], "information": e["information"],
                   "alert_date": fmt_dt(u, e["millis"]), "millis": e["millis"],
                   "start_location": place_name(u, e["lat"], e["lon"]), "start_lat": e["lat"], "start_lon": e["lon"],
                   "end_lat": e["lat"], "end_lon": e["lon"]} for e in events if a[0] <= e["millis"] <= b[0]]
        trips.append({"trip_id": len(trips) + 1, "date": fmt_date(u, a[0]), "start_date": fmt_date(u, a[0]),
                      "start_time": fmt_time(u, a[0]), "end_date": fmt_date(u, b[0]), "end_time": fmt_time(u, b[0]),
                      "start_location": place_name(u, a[1], a[2]), "end_location": place_name(u, b[1], b[2]),
                      "start_lat": a[1], "start_lon": a[2], "end_lat": b[1], "end_lon": b[2], "start_millis": a[0],
                      "end_millis": b[0], "total_distance": round(km_total, 2), "total_duration": dur_text(b[0] - a[0]),
                      "avg_speed": int(round(km_total / (run_ms / 3600000.0))) if run_ms else 0,
                      "no_of_alert": len(alerts), "no_of_idle": sum(1 for s in tsegs if s["state"] == 2),
                      "driver_info": "", "path": path, "alerts": alerts})
    for n, s in enumerate(segs):
        if s["state"] == 0 and s["end"] - s["start"] >= 60000:
            f = s["fixes"][0]
            before = [t for t in trips if t["end_millis"] <= s["start"]]
            speeds = [int(x["speed"]) for x in before[-1]["path"]] if before else [0]
            stoppages.append({"lat": f[1], "lon": f[2], "location": place_name(u, f[1], f[2]),
                              "arrival": fmt_dt(u, s["start"]), "departure": fmt_dt(u, s["end"]),
                              "halt": "%02d:%02d" % divmod((s["end"] - s["start"]) // 60000, 60), "millis": s["start"],
                              "avg_speed": before[-1]["avg_speed"] if before else 0, "max_speed": max(speeds)})
    info = {"vehicle_id": v["id"], "vehicle_number": v["registration_number"], "vehicle_type": model_of(v)["type"],
            "speed_limit": v["speed_limit"], "speed_unit": "km/h", "distance_unit": "km"}
    return ok({"vehicle_info": info, "trips": trips, "stoppages": stoppages},
              "Success" if trips else "Playback data not available")


def m_getMiniTimelineData(p, c):
    u = user_of(p)
    v = vehicle_of(u, p_int(p, "vehicle_id"))
    t0, t1 = p_int(p, "from_date_time"), p_int(p, "to_date_time")
    fx, legs, segs, end = analyse(v["id"], t0, t1)
    events = alert_events(u, t0, t1, [v["id"]])

    def loc(f, ms):
        return {"location": place_name(u, f[1], f[2]), "lat": f[1], "lng": f[2], "duration": fmt_time(u, ms), "millis": ms}

    rows = []
    for n, s in enumerate(segs):
        to_fix = segs[n + 1]["fixes"][0] if n + 1 < len(segs) else s["fixes"][-1]
        rows.append({"status": s["state"], "from": loc(s["fixes"][0], s["start"]), "to": loc(to_fix, s["end"]),
                     "distance": round(s["km"], 2), "distance_unit": "km", "duration": s["end"] - s["start"],
                     "alerts": sum(1 for e in events if s["start"] <= e["millis"] < s["end"])})
    dur = lambda st: sum(s["end"] - s["start"] for s in segs if s["state"] == st)
    total = sum(legs)
    return ok({"distance": round(total, 2), "distance_unit": "km", "speed_unit": "km/h",
               "average_speed": int(round(total / (dur(1) / 3600000.0))) if dur(1) else 0,
               "running_duration": dur(1), "idle_duration": dur(2), "parking_duration": dur(0), "timeline": rows})


def m_getNotification(p, c):
    u = user_of(p)
    t0, t1 = p_int(p, "from_date_time"), p_int(p, "to_date_time") or now_ms()
    return ok([{"alert_type": e["alert_type"], "alert_type_id": e["alert_type_id"], "vehicle_id": e["vehicle_id"],
                "vehicle_no": e["vehicle_no"], "address": place_name(u, e["lat"], e["lon"]), "lat": e["lat"],
                "lon": e["lon"], "date_time_millis": e["millis"]} for e in reversed(alert_events(u, t0, t1))])


def m_requestDevice(p, c):
    u = user_of(p)
    vids = id_list(p.get("vehicle_ids"))
    if not p_str(p, "name").strip() or not p_str(p, "mobile_number").strip():
        raise Fail("Please enter name and mobile number")
    if not vids:
        raise Fail("Please select a vehicle")
    vs = [vehicle_of(u, x) for x in vids]
    for v in vs:
        if v["device_attach"]:
            raise Fail("%s already has a GPS device" % v["registration_number"])
    rid = next_id("device_requests")
    DB["device_requests"].append({"id": rid, "user_id": u["id"], "vehicle_ids": vids, "millis": now_ms(),
                                  **{k: p_str(p, k) for k in ("name", "country_id", "state_id", "city", "mobile_number",
                                                               "email", "comment", "company_id")}})
    for v in vs:
        v["device_requested"] = True
    save()
    return ok({"request_id": rid}, "Your device request has been submitted. We will contact you soon.")


# ---------------------------------------------------------------- 4. vehicles

def m_getVehicleOverview(p, c):
    u = user_of(p)
    return ok([{"vehicle_id": v["id"], "vehicle_no": v["registration_number"], "vehicle_type": model_of(v)["type"],
                "model": model_of(v)["model"]} for v in user_vehicles(u)])


def m_getVehicleModelTrackzeeMini(p, c):
    return ok([{"id": m["id"], "model": m["model"]} for m in DB["vehicle_models"]])


def m_getSaveMiniVehicle(p, c):
    u = user_of(p)
    mode = mode_of(p, (0, 1, 3))
    if mode == 3:
        return ok(vehicle_detail(u, vehicle_of(u, p_int(p, "vehicle_id"))))
    v = vehicle_of(u, p_int(p, "vehicle_id")) if mode == 1 else None
    reg = re.sub(r"\s+", "", p_str(p, "registration_number", v["registration_number"] if v else "")).upper()
    if not reg:
        raise Fail("Please enter the registration number")
    if any(x is not v and x["registration_number"] == reg for x in DB["vehicles"]):
        raise Fail("A vehicle with this registration number already exists")
    model = p_int(p, "vehicle_model", v["model_id"] if v else 0)
    if not find(DB["vehicle_models"], "id", model):
        raise Fail("Please select a vehicle model")
    if v is None:
        v = {"id": next_id("vehicles"), "user_id": u["id"], "company_id": u["company_id"], "imei_no": 0,
             "device_attach": False, "device_requested": False, "speed_limit": 60, "immobilizer": False,
             "immobilize_status": False, "parking": {"on": False}, "expiry": 0, "documents": []}
        DB["vehicles"].append(v)
    v.update(registration_number=reg, model_id=model, vin_number=p_str(p, "vin_number", v.get("vin_number", "")),
             engine_number=p_str(p, "engine_number", v.get("engine_number", "")),
             purchase_date=p_int(p, "purchase_date", v.get("purchase_date", 0)))
    gone = id_list(p.get("deleted_document_ids"))
    for d in v["documents"]:
        if d["document_id"] in gone:
            d["deleted"] = True
    save()
    return ok(vehicle_detail(u, v), "Vehicle added successfully" if mode == 0 else "Vehicle updated successfully")


def store_file(rel, data):
    full = os.path.join(DATA_DIR, "files", rel)
    os.makedirs(os.path.dirname(full), exist_ok=True)
    with open(full, "wb") as fh:
        fh.write(data)
    return rel


def m_uploadMiniImage(p, c):
    v = find(DB["vehicles"], "id", p_int(p, "vehicle_id"))
    if v is None or v["company_id"] != p_int(p, "company_id"):
        raise Fail("Vehicle not found")
    dtype = p_int(p, "document_type_id")
    if not find(DB["document_types"], "id", dtype):
        raise Fail("Unknown document type")
    part = c["files"].get("data")
    if not part or not part[2]:
        raise Fail("No file received")
    base = re.sub(r"[^A-Za-z0-9._-]", "_", os.path.basename(p_str(p, "path") or p_str(p, "upload_file_name") or part[0]))
    ext = os.path.splitext(part[0])[1].lower()
    if not os.path.splitext(base)[1]:
        base += ext if re.fullmatch(r"\.\w{1,5}", ext) else ".jpg"
    rel = store_file("uploads/vehicles/%d/%s" % (v["id"], base.lstrip(".") or "file.jpg"), part[2])
    if dtype == 4514:
        for d in v["documents"]:
            if d["document_type_id"] == 4514:
                d["deleted"] = True
    did = next_id("documents")
    v["documents"].append({"document_id": did, "document_type_id": dtype, "document_path": rel, "millis": now_ms()})
    save()
    return ok({"document_id": did, "document_path": rel}, "File uploaded")


# ---------------------------------------------------------------- 5. alerts

def m_getMiniAddAlertOverview(p, c):
    u = user_of(p)
    return ok([{"alert_id": str(a["id"]), "alert_type_id": a["alert_type_id"], "alert_type": alert_type_name(a["alert_type_id"]),
                "alert_name": a["alert_name"], "email": a["email"], "sms": a["mobile_no"],
                "notification": "Yes" if "NOTIFICATION" in a["alert_action"].upper() else "No"}
               for a in DB["alerts"] if a["user_id"] == u["id"]])


def m_getMiniAlertType(p, c):
    return ok(DB["alert_types"])


def m_getAlertSound(p, c):
    return ok(DB["alert_sounds"])


def m_getAddressType(p, c):
    return ok(DB["address_types"])


ALERT_KEYS = ("vehicle_id", "geofence_id", "sub_category_id", "address_book_id", "digital_type", "limit_type", "min_limit",
              "max_limit", "alert_action", "mobile_no", "email", "alert_per_trip", "limit_value", "alert_name", "text")


def m_isDuplicateVehicleAlertType(p, c):
    u = user_of(p)
    if p_int(p, "mode") == 2:
        return ok({}, "")
    vids, tid = set(id_list(p.get("vehicle_id"))), p_int(p, "alert_type_id")
    for a in DB["alerts"]:
        same = vids & set(id_list(a["vehicle_id"]))
        if a["user_id"] == u["id"] and a["alert_type_id"] == tid and a["id"] != p_int(p, "alert_id") and same:
            nos = ", ".join(find(DB["vehicles"], "id", x)["registration_number"] for x in sorted(same))
            return fail("Alert \"%s\" (%s) already exists for %s" % (a["alert_name"], alert_type_name(tid), nos))
    return ok({}, "")


def m_addMiniAlert(p, c):
    u = user_of(p)
    mode, a, deleted = add_edit_delete(p, u, "alerts", "Alert")
    if deleted:
        return deleted
    tid = p_int(p, "alert_type_id")
    if not find(DB["alert_types"], "id", tid):
        raise Fail("Please select an alert type")
    vids = id_list(p.get("vehicle_id"))
    if not vids:
        raise Fail("Please select a vehicle")
    for x in vids:
        vehicle_of(u, x)
    if not p_str(p, "alert_name").strip():
        raise Fail("Please enter the alert name")
    need = {1: "min_limit", 35: "limit_value", 146: "limit_value", 7: "max_limit", 82: "min_limit", 161: "geofence_id",
            162: "geofence_id"}.get(tid)
    if need and not p_str(p, need).strip():
        raise Fail("Please fill in the details of the alert")
    if tid in (13, 63) and not (id_list(p.get("address_book_id")) or id_list(p.get("sub_category_id"))):
        raise Fail("Please select an address")
    for g in id_list(p.get("geofence_id")):
        owned(DB["geofences"], u, "id", g, "Geofence")
    if a is None:
        a = {"id": next_id("alerts"), "user_id": u["id"]}
        DB["alerts"].append(a)
    a.update({k: p_str(p, k) for k in ALERT_KEYS}, vehicle_id=",".join(map(str, vids)), alert_type_id=tid,
             sound_id=p_int(p, "sound_id"))
    save()
    return ok({"alert_id": a["id"]}, "Alert added successfully" if mode == 0 else "Alert updated successfully")


def m_editMiniAlert(p, c):
    u = user_of(p)
    a = owned(DB["alerts"], u, "id", p_int(p, "alert_id"), "Alert")
    return ok(dict({k: a[k] for k in ALERT_KEYS}, alert_type_id=a["alert_type_id"], sound_id=a["sound_id"]))


# ---------------------------------------------------------------- 6. addresses

def m_getMiniPOIData(p, c):
    u = user_of(p)
    types = {t["id"]: t["name"] for t in DB["address_types"]}
    return ok([{"poi_id": a["id"], "place_name": a["address_name"], "poi_type_id": a["address_type_id"],
                "poi_type_name": types.get(str(a["address_type_id"]), ""), "lat": a["lat"], "lng": a["lon"]}
               for a in DB["addresses"] if a["user_id"] == u["id"]])


def m_getMiniAddress(p, c):
    u = user_of(p)
    a = owned(DB["addresses"], u, "id", p_int(p, "address_id"), "Address")
    return ok({k: a[k] for k in ("address_name", "address_type_id", "description", "lat", "lon")})


def m_addMiniAddress(p, c):
    u = user_of(p)
    mode, a, deleted = add_edit_delete(p, u, "addresses", "Address")
    if deleted:
        return deleted
    if not p_str(p, "address_name").strip():
        raise Fail("Please enter the address name")
    if not find(DB["address_types"], "id", p_int(p, "address_type_id")):
        raise Fail("Please select an address type")
    lat, lon = p_float(p, "lat"), p_float(p, "lon")
    if not (-90 <= lat <= 90 and -180 <= lon <= 180) or (lat == 0 and lon == 0):
        raise Fail("Please select a location")
    if a is None:
        a = {"id": next_id("addresses"), "user_id": u["id"]}
        DB["addresses"].append(a)
    a.update(address_name=p_str(p, "address_name").strip(), address_type_id=p_int(p, "address_type_id"),
             description=p_str(p, "description"), lat=lat, lon=lon)
    save()
    return ok({"address_id": a["id"]}, "Address added successfully" if mode == 0 else "Address updated successfully")


# ---------------------------------------------------------------- 7. geofences

def m_getGeofenceCategories(p, c):
    return ok(DB["geofence_categories"])


def m_getMiniGeofenceData(p, c):
    u = user_of(p)
    cat = p_int(p, "category_id")
    return ok([{"geofence_id": g["id"], "type_id": g["type_id"], "geofence_name": g["geofence_name"],
                "description": g["description"]} for g in DB["geofences"]
               if g["user_id"] == u["id"] and (cat == 0 or g["category_id"] == cat)])


def m_getMiniGeofence(p, c):
    u = user_of(p)
    g = owned(DB["geofences"], u, "id", p_int(p, "geofence_id"), "Geofence")
    cat = find(DB["geofence_categories"], "value", g["category_id"]) or {}
    return ok({"geofence_name": g["geofence_name"], "description": g["description"], "type_id": g["type_id"],
               "category_id": g["category_id"], "radius": g["radius"], "tolerance": g["tolerance"],
               "geofence_point": [{"latitude": a, "longitude": b} for a, b in g["points"]],
               "fill_color": cat.get("fill_color", "#803388ff"), "stroke_color": cat.get("stroke_color", "#3388ff")})


def m_addMiniGeofenceData(p, c):
    u = user_of(p)
    mode, g, deleted = add_edit_delete(p, u, "geofences", "Geofence")
    if deleted:
        return deleted
    name, tid, pts = p_str(p, "geofence_name").strip(), p_int(p, "type_id"), geofence_points(p.get("geofence_point"))
    if not name:
        raise Fail("Please enter the geofence name")
    if tid not in (1, 2, 3):
        raise Fail("Please select a geofence type")
    if not find(DB["geofence_categories"], "value", p_int(p, "category_id")):
        raise Fail("Please select a geofence category")
    if len(pts) < {1: 1, 2: 2, 3: 3}[tid] or (tid == 1 and p_float(p, "radius") <= 0):
        raise Fail("Please draw the geofence on the map")
    if g is None:
        g = {"id": next_id("geofences"), "user_id": u["id"]}
        DB["geofences"].append(g)
    g.update(geofence_name=name, description=p_str(p, "description"), type_id=tid, category_id=p_int(p, "category_id"),
             radius=p_float(p, "radius"), tolerance=p_int(p, "tolerance"), points=pts[:1] if tid == 1 else pts)
    save()
    return ok({"geofence_id": g["id"]}, "Geofence added successfully" if mode == 0 else "Geofence updated successfully")


# ---------------------------------------------------------------- 8. reminders

def reminder_covered(v, alloc):
    return alloc.get("distance_base", 0) + km_between(v["id"], alloc["last_reminder_date"], now_ms())


def m_getMiniReminderType(p, c):
    return ok(DB["reminder_types"])


def m_getMiniReminder(p, c):
    u = user_of(p)
    out = []
    for r in DB["reminders"]:
        if r["user_id"] != u["id"]:
            continue
        rt = find(DB["reminder_types"], "id", r["reminder_type_id"]) or {"name": ""}
        allocated = []
        for al in r["vehicles"]:
            v = find(DB["vehicles"], "id", al["vehicle_id"])
            if v:
                allocated.append({"vehicle_id": v["id"], "vehicle_no": v["registration_number"],
                                  "vehicle_type": model_of(v)["type"], "last_reminder_date": al["last_reminder_date"],
                                  "distance_cover_after_last_reminder": int(round(reminder_covered(v, al)))})
        out.append({"reminder_id": r["id"], "reminder_type_id": r["reminder_type_id"], "reminder_type": rt["name"],
                    "repeat_every_month": r["repeat_every_month"], "repeat_every_distance": r["repeat_every_distance"],
                    "repeat_every_distance_unit": "km", "total_vehicle": len(allocated), "allocated_vehicle": allocated})
    return ok(out)


def m_addMiniReminder(p, c):
    u = user_of(p)
    mode, r, deleted = add_edit_delete(p, u, "reminders", "Reminder")
    if deleted:
        return deleted
    if not find(DB["reminder_types"], "id", p_int(p, "reminder_type_id")):
        raise Fail("Please select a reminder type")
    if p_int(p, "repeat_every_month") <= 0 and p_int(p, "repeat_every_distance") <= 0:
        raise Fail("Please enter a month or distance interval")
    vids = id_list(p.get("vehicle_list"))
    if not vids:
        raise Fail("Please select a vehicle")
    sent = json_value(p.get("allocated_vehicle"))
    sent = {p_int(x, "vehicle_id"): x for x in sent if isinstance(x, dict)} if isinstance(sent, list) else {}
    old = {al["vehicle_id"]: al for al in (r["vehicles"] if r else [])}
    allocs = []
    for vid in vids:
        vehicle_of(u, vid)
        if vid in old and vid not in id_list(p.get("new_vehicle_list")):
            allocs.append(old[vid])
        else:
            x = sent.get(vid, {})
            allocs.append({"vehicle_id": vid, "last_reminder_date": p_int(x, "last_reminder_date") or now_ms(),
                           "distance_base": p_float(x, "distance_cover_after_last_reminder")})
    if r is None:
        r = {"id": next_id("reminders"), "user_id": u["id"]}
        DB["reminders"].append(r)
    r.update(reminder_type_id=p_int(p, "reminder_type_id"), repeat_every_month=p_int(p, "repeat_every_month"),
             repeat_every_distance=p_int(p, "repeat_every_distance"), vehicles=allocs)
    save()
    return ok({"reminder_id": r["id"]}, "Reminder added successfully" if mode == 0 else "Reminder updated successfully")


def m_generatedReminderOverview(p, c):
    u = user_of(p)
    out = []
    for r in DB["reminders"]:
        if r["user_id"] != u["id"]:
            continue
        rt = find(DB["reminder_types"], "id", r["reminder_type_id"]) or {"name": "Reminder"}
        for al in r["vehicles"]:
            v = find(DB["vehicles"], "id", al["vehicle_id"])
            if v is None:
                continue
            covered = reminder_covered(v, al)
            months = (now_ms() - al["last_reminder_date"]) / (30.44 * DAY_MS)
            by_km = r["repeat_every_distance"] > 0 and covered >= r["repeat_every_distance"]
            by_month = r["repeat_every_month"] > 0 and months >= r["repeat_every_month"]
            if by_km or by_month:
                out.append({"vehicle_id": v["id"], "reminder_id": r["id"], "vehicle_type_id": v["model_id"],
                            "vehicle_type": model_of(v)["type"], "vehicle_no": v["registration_number"],
                            "reminder_type": r["reminder_type_id"], "distance_based": by_km, "work_hour_based": False,
                            "monthly_based": by_month,
                            "distance_msg": "%d km covered (every %d km)" % (covered, r["repeat_every_distance"]) if by_km else "",
                            "work_hour_msg": "",
                            "monthly_msg": "%d months since the last one (every %d)" % (months, r["repeat_every_month"]) if by_month else "",
                            "distance": round(covered, 1), "work_hour": 0,
                            "reminder_msg": "%s is due for %s" % (rt["name"], v["registration_number"])})
    return ok(out)


def m_acknowledgeReminder(p, c):
    u = user_of(p)
    r = owned(DB["reminders"], u, "id", p_int(p, "reminder_id"), "Reminder")
    al = find(r["vehicles"], "vehicle_id", p_int(p, "vehicle_id"))
    if al is None:
        raise Fail("Vehicle is not part of this reminder")
    try:
        when = int(dt.datetime.strptime(p_str(p, "user_date")[:10], "%Y-%m-%d").replace(tzinfo=zone(u)).timestamp() * 1000)
    except ValueError:
        when = now_ms()
    al.update(last_reminder_date=now_ms() if when == day_start(u, now_ms()) else when, distance_base=0)
    DB["acknowledgements"].append({"reminder_id": r["id"], "vehicle_id": al["vehicle_id"], "user_date": p_str(p, "user_date"),
                                   "distance": p_float(p, "distance"), "work_hour": p_int(p, "work_hour"), "millis": now_ms()})
    save()
    return ok({}, "Reminder acknowledged")


# ---------------------------------------------------------------- 9. payments

def pay_vehicle(u, v):
    return {"vehicle_id": v["id"], "vehicle_no": v["registration_number"], "expiry_date": fmt_date(u, v["expiry"]),
            "project_id": str(DB["project_id"]), "imei_no": str(v["imei_no"])}


def billable(u, vids):
    vs = [vehicle_of(u, x) for x in vids]
    if not vs:
        raise Fail("Please select a vehicle")
    for v in vs:
        if not v["device_attach"]:
            raise Fail("%s has no GPS device to recharge" % v["registration_number"])
    return vs


def quote(duration_id, n):
    d = find(DB["tariff"]["durations"], "id", duration_id)
    if d is None:
        raise Fail("Please select a duration")
    amount = round(d["price"] * n, 2)
    tax = round(amount * DB["tariff"]["tax_percent"] / 100.0, 2)
    return d, amount, tax, round(amount + tax, 2)


def m_getPaymentVehicle(p, c):
    u = user_of(p)
    now, soon = now_ms(), DB["tariff"]["soon_days"] * DAY_MS
    out = {"expired_vehicle": [], "soon_to_be_expired_vehicle": [], "sufficient_vehicle": []}
    for v in user_vehicles(u):
        if v["device_attach"]:
            key = "expired_vehicle" if v["expiry"] < now else (
                "soon_to_be_expired_vehicle" if v["expiry"] < now + soon else "sufficient_vehicle")
            out[key].append(pay_vehicle(u, v))
    return ok(out)


def m_getPaymentInfo(p, c):
    u = user_of(p)
    now, soon = now_ms(), DB["tariff"]["soon_days"] * DAY_MS
    mine = [v for v in user_vehicles(u) if v["device_attach"]]
    due = [v for v in mine if v["expiry"] < now + soon] or mine
    d, amount, tax, bill = quote(DB["tariff"]["durations"][0]["id"], len(due))
    bid = next_id("billing")
    DB["billing"].append({"id": bid, "user_id": u["id"], "duration_id": d["id"], "vehicle_ids": [v["id"] for v in due],
                          "amount": amount, "total_tax": tax, "bill_amount": bill, "status": "pending", "millis": now})
    save()
    return ok({"amount": amount, "bill_amount": bill, "total_tax": tax, "billing_history_id": bid, "name": u["name"],
               "email": u["email"], "mobile_no": u["mobile_number"], "secrete_key": "",
               "payment_method": DB["tariff"]["payment_methods"],
               "duration": [{"id": x["id"], "name": x["name"]} for x in DB["tariff"]["durations"]],
               "terms_and_condition": "http://%s/terms_and_condition.html" % c["host"]})


def m_getBillingAmount(p, c):
    u = user_of(p)
    vs = billable(u, id_list(p.get("vehicle_id")))
    d, amount, tax, bill = quote(p_str(p, "duration_id"), len(vs))
    return ok({"amount": amount, "total_tax": tax, "bill_amount": bill, "secret_key": "", "duration_id": d["id"],
               "vehicle_id": ",".join(str(v["id"]) for v in vs), "currency_unit": u["currency_unit"],
               "project_wise_pricing": json.dumps([{"project_id": DB["project_id"], "price": d["price"], "vehicles": len(vs)}]),
               "taxes_and_charges": "GST %g%%" % DB["tariff"]["tax_percent"]})


def m_getPaymentSecret(p, c):
    u = user_of(p)
    amount = p_float(p, "bill_amount")
    if amount <= 0:
        raise Fail("Invalid amount")
    n = next_id("payment_intents")
    intent = {"id": "pi_standin_%d" % n, "client_secret": "pi_standin_%d_secret_%s" % (n, secrets.token_hex(8)),
              "amount": amount, "currency": p_str(p, "currency_unit").strip() or u["currency_unit"], "user_id": u["id"],
              "status": "requires_payment_method", "millis": now_ms()}
    DB["payment_intents"].append(intent)
    save()
    key = DB["tariff"]["payment_methods"][0]["gateway_details"].get("publishable_key", "")
    return ok({"stripe_secret": intent["client_secret"], "secret_key": intent["client_secret"], "payment_key": key,
               "payment_intent_id": intent["id"]})


def m_saveRechargeData(p, c):
    u = user_of(p)
    vids = id_list(p.get("vehicle_id"))
    if not vids:
        vids = [p_int(x, "vehicle_id") for x in (json_value(p.get("vehicle_list")) or []) if isinstance(x, dict)]
    try:
        vs = billable(u, vids)
        d, amount, tax, bill = quote(p_str(p, "duration_id"), len(vs))
        if abs(bill - p_float(p, "bill_amount")) > 0.01:
            raise Fail("bill_amount %s does not match %s" % (p_str(p, "bill_amount"), bill))
    except Fail as e:
        print("[saveRechargeData] refused: %s" % e, file=sys.stderr, flush=True)
        return fail("FAIL")
    status = p_str(p, "status")
    paid = status.strip().lower() in ("success", "succeeded")
    rid = next_id("recharges")
    DB["recharges"].append({"id": rid, "user_id": u["id"], "status": status, "paid": paid, "duration_id": d["id"],
                            "vehicle_ids": [v["id"] for v in vs], "amount": amount, "total_tax": tax, "bill_amount": bill,
                            "bank_ref_id": p_str(p, "bank_ref_id"), "name": p_str(p, "name"), "email": p_str(p, "email"),
                            "mobile_no": p_str(p, "mobile_no"), "currency_unit": p_str(p, "currency_unit") or u["currency_unit"],
                            "recharge_for": p_str(p, "recharge_for"), "billing_history_id": p_int(p, "billing_history_id"),
                            "millis": now_ms()})
    for x in DB["payment_intents"] + DB["billing"]:
        if x["id"] in (p_str(p, "bank_ref_id"), p_int(p, "billing_history_id")):
            x["status"] = status
    if paid:
        for v in vs:
            start = local(u, max(v["expiry"], now_ms()))
            y, m = divmod(start.month - 1 + d["months"], 12)
            day = min(start.day, [31, 29 if (start.year + y) % 4 == 0 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31][m])
            v["expiry"] = int(start.replace(year=start.year + y, month=m + 1, day=day).timestamp() * 1000)
    save()
    return ok({"payment_id": rid, "status": status},
              "Recharge successful" if paid else "Payment recorded with status %s" % (status or "unknown"))


def m_getPaymentDetailReport(p, c):
    u = user_of(p)
    rf = p_str(p, "recharge_for")
    return ok([{"payment_id": r["id"], "billing_amount": r["bill_amount"], "total_objects": len(r["vehicle_ids"]),
                "recharge_date": fmt_dt(u, r["millis"]), "customer_name": r["name"] or u["name"],
                "customer_email": r["email"] or u["email"], "customer_phone": r["mobile_no"] or u["mobile_number"],
                "currency_unit": r["currency_unit"]}
               for r in reversed(DB["recharges"]) if r["user_id"] == u["id"] and r["paid"]
               and (not rf or not r["recharge_for"] or r["recharge_for"] == rf)])


# ---------------------------------------------------------------- place search (ArcGIS look-alike)

def place_match(text):
    words = text.lower().split()
    return [pl for pl in DB["places"] if all(w.strip(",") in ("%s %s %s" % (pl["name"], pl["city"], pl["region"])).lower()
                                             for w in words)]


def suggest(q):
    return {"suggestions": [{"text": "%s, %s, %s" % (pl["name"], pl["city"], pl["region"]), "magicKey": "standin-%d" % pl["id"],
                             "isCollection": False} for pl in place_match(q.get("text", [""])[0])[:5]]}


def find_place(q):
    key = q.get("magicKey", [""])[0]
    hit = [pl for pl in DB["places"] if key == "standin-%d" % pl["id"]] or place_match(q.get("text", [""])[0].split(",")[0])
    return {"spatialReference": {"wkid": 4326, "latestWkid": 4326},
            "locations": [{"name": "%s, %s" % (pl["name"], pl["city"]),
                           "extent": {"xmin": pl["lng"] - 0.01, "ymin": pl["lat"] - 0.01, "xmax": pl["lng"] + 0.01, "ymax": pl["lat"] + 0.01},
                           "feature": {"geometry": {"x": pl["lng"], "y": pl["lat"]},
                                       "attributes": {"PlaceName": pl["name"], "Subregion": pl["city"], "Addr_type": pl["type"],
                                                      "Place_addr": "%s, %s" % (pl["city"], pl["region"]), "Region": pl["region"],
                                                      "Country": pl["country"], "City": pl["city"],
                                                      "Match_addr": pl["name"]}}} for pl in hit[:1]]}


METHODS = {name[2:]: fn for name, fn in list(globals().items()) if name.startswith("m_")}


# ---------------------------------------------------------------- HTTP

def parse_body(ctype, body):
    """JSON, form or multipart body -> (params, files {name: (filename, content type, bytes)})."""
    ctype_l = ctype.lower()
    if "multipart/" in ctype_l:
        msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
            b"Content-Type: " + ctype.encode("latin-1") + b"\r\n\r\n" + body)
        params, files = {}, {}
        for part in msg.iter_parts():
            name = part.get_param("name", header="content-disposition")
            data = part.get_payload(decode=True) or b""
            if part.get_filename() is not None:
                files[name] = (part.get_filename(), part.get_content_type(), data)
            else:
                params[name] = data.decode("utf-8", "replace")
        return params, files
    if "x-www-form-urlencoded" in ctype_l and not body.lstrip().startswith(b"{"):
        return {k: v[0] for k, v in urllib.parse.parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}, {}
    p = json.loads(body.decode("utf-8") or "{}") if body.strip() else {}
    return (p if isinstance(p, dict) else {}), {}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "MiniTrakzeeStandIn/1.0"

    def reply(self, code, body, ctype="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    self.rfile.readline()
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def do_POST(self):
        url = urllib.parse.urlsplit(self.path)
        body = self.read_body()
        if url.path.rstrip("/") != "/mobileservice":
            return self.reply(404, fail("Not found"))
        name = urllib.parse.parse_qs(url.query).get("method", [""])[0]
        fn = METHODS.get(name)
        if fn is None:
            return self.reply(404, fail("Unknown method %s" % name))
        try:
            params, files = parse_body(self.headers.get("Content-Type", ""), body)
        except (ValueError, UnicodeDecodeError):
            return self.reply(400, fail("Malformed request body"))
        with LOCK:
            try:
                res = fn(params, {"files": files, "host": self.headers.get("Host", "127.0.0.1")})
            except Fail as e:
                res = fail(str(e))
            except Exception as e:
                traceback.print_exc()
                return self.reply(500, fail("Server error: %s" % e))
        time.sleep(NETWORK_DELAY_S)
        self.reply(200, res)

    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        path, q = urllib.parse.unquote(url.path), urllib.parse.parse_qs(url.query)
        with LOCK:
            if path.endswith("/GeocodeServer/suggest"):
                return self.reply(200, suggest(q))
            if path.endswith("/GeocodeServer/find"):
                return self.reply(200, find_place(q))
            if path == "/terms_and_condition.html":
                return self.reply(200, ("<html><body><h3>Terms and conditions</h3><p>%s</p></body></html>"
                                        % DB["tariff"]["terms"]).encode(), "text/html; charset=utf-8")
            if path == "/outbox":
                return self.reply(200, DB["outbox"])
        if path in ("", "/"):
            return self.reply(200, b"MiniTrakzee backend stand-in\n", "text/plain")
        root = os.path.realpath(os.path.join(DATA_DIR, "files"))
        full = os.path.realpath(os.path.join(root, path.lstrip("/")))
        if not full.startswith(root + os.sep) or not os.path.isfile(full):
            return self.reply(404, b"not found\n", "text/plain")
        with open(full, "rb") as fh:
            self.reply(200, fh.read(), mimetypes.guess_type(full)[0] or "application/octet-stream")

    do_HEAD = do_GET

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))


# ---------------------------------------------------------------- seed, start

def materialize(seed):
    """The seed with its relative days laid on real dates (day 0 = today, in the time zone of the user
    whose data it is) and tracks turned into fixes."""
    now = now_ms()
    day = lambda u, n: day_start(u, now, n)
    db = copy.deepcopy({k: seed[k] for k in ("project_id", "countries", "states", "languages", "time_zones",
                                              "vehicle_models", "document_types", "alert_types", "other_alert_types",
                                              "alert_sounds", "address_types", "geofence_categories", "reminder_types",
                                              "tariff", "places", "addresses", "geofences", "alerts", "facebook_tokens")})
    db.update(users=[], vehicles=[], positions={}, reminders=[], pending_signups=[], otps=[], outbox=[], commands=[],
              device_requests=[], acknowledgements=[], billing=[], payment_intents=[], recharges=[], created=now)
    for su in seed["users"]:
        db["users"].append(dict(su, devices=[]))
    first = seed["users"][0]
    db["new_user_defaults"] = {k: first[k] for k in ("country_id", "state_id", "city", "language_id", "time_zone",
                                                      "date_format", "time_format", "payment_type", "payment_mode",
                                                      "currency_unit", "gateway_category_id", "tariff_plan_id",
                                                      "recharge_for")}
    db["new_user_defaults"]["profile_url"] = "--"
    for sv in seed["vehicles"]:
        owner = find(seed["users"], "id", sv["user_id"])
        v = {k: sv[k] for k in ("id", "user_id", "registration_number", "model_id", "vin_number", "engine_number",
                                "imei_no", "device_attach", "device_requested", "speed_limit", "immobilizer")}
        v.update(company_id=owner["company_id"], purchase_date=day(owner, sv["purchase_days"]) + 12 * 3600000,
                 expiry=day(owner, sv["expiry_days"]) if sv["device_attach"] else 0, immobilize_status=False,
                 parking={"on": False}, documents=[])
        db["vehicles"].append(v)
        fixes = []
        for n in sv.get("track_days", []):
            fixes += [[day(owner, n) + f[0] * 1000, f[1], f[2], f[3], 0.0, f[4]] for f in seed["tracks"][sv["track"]]]
        fixes.sort()
        for k in range(1, len(fixes)):
            a, b = fixes[k - 1], fixes[k]
            b[4] = bearing(a[1], a[2], b[1], b[2]) if hav(a[1], a[2], b[1], b[2]) > 0.005 else a[4]
        if fixes:
            db["positions"][str(v["id"])] = fixes
    for sr in seed["reminders"]:
        db["reminders"].append(dict({k: sr[k] for k in sr if k != "vehicles"}, vehicles=[
            {"vehicle_id": x["vehicle_id"], "last_reminder_date": day(find(seed["users"], "id", sr["user_id"]), x["last_reminder_days"]), "distance_base": x["distance_base"]}
            for x in sr["vehicles"]]))
    db["seq"] = {k: max([x["id"] for x in db[k]] or [0]) for k in ("users", "vehicles", "addresses", "geofences", "alerts", "reminders")}
    db["seq"]["companies"] = max(u["company_id"] for u in db["users"])
    return db


def main():
    global DB, DATA_DIR, FIXED_NOW
    ap = argparse.ArgumentParser(description="MiniTrakzee backend stand-in")
    ap.add_argument("--port", type=int, default=8089)
    ap.add_argument("--data", default=os.path.join(HERE, "data"), help="data dir (default stubs/backend/data)")
    ap.add_argument("--reset", action="store_true", help="start again from seed.json")
    ap.add_argument("--now", help="fixed clock, 'YYYY-MM-DD HH:MM' in the machine's local time (default: real time)")
    a = ap.parse_args()
    if a.now:
        FIXED_NOW = int(dt.datetime.strptime(a.now, "%Y-%m-%d %H:%M").timestamp() * 1000)
    DATA_DIR = os.path.abspath(a.data)
    if a.reset:
        for x in ("db.json", "seed.json"):
            if os.path.exists(os.path.join(DATA_DIR, x)):
                os.remove(os.path.join(DATA_DIR, x))
        shutil.rmtree(os.path.join(DATA_DIR, "files"), ignore_errors=True)
    os.makedirs(os.path.join(DATA_DIR, "files"), exist_ok=True)
    dbfile = os.path.join(DATA_DIR, "db.json")
    if os.path.exists(dbfile):
        with open(dbfile) as fh:
            DB = json.load(fh)
    else:
        shutil.copyfile(os.path.join(HERE, "seed.json"), os.path.join(DATA_DIR, "seed.json"))
        with open(os.path.join(DATA_DIR, "seed.json")) as fh:
            DB = materialize(json.load(fh))
        save()
    srv = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    print("MiniTrakzee backend stand-in on http://127.0.0.1:%d/ (data %s)" % (a.port, DATA_DIR), flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
