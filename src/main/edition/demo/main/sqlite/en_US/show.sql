-- Show database of the sample edition "demo" (Demo Expo 2026, en_US): schema and rows.
-- The app reads it with the SQL held in src/main/res/values/sql.xml.
-- Dates are show-local wall-clock text "yyyy-MM-dd HH:mm:ss"; edition dates are "yyyy-MM-dd".
-- user_data timestamps (create_dt, update_dt, delete_dt, last_sync_dt) are epoch seconds.

-- Edition and settings ------------------------------------------------------------------------
CREATE TABLE edition (id TEXT PRIMARY KEY, code TEXT, name TEXT, shortname TEXT, start_date TEXT, end_date TEXT, timezone TEXT, utc_offset TEXT, locale TEXT);
-- Scan leaderboard, refilled by the data aggregate sync (LeaderBoardView, dataType leaderBoardParticipant).
CREATE TABLE leaderboard (id INTEGER PRIMARY KEY, rank INTEGER, name TEXT, points INTEGER, smartaction TEXT);
INSERT INTO edition VALUES ('demo', 'demo', 'Demo Expo 2026', 'Demo Expo', '2026-06-09', '2026-06-11', 'America/Chicago', '-5 hours', 'en_US');

-- Scalar settings: cool-downs and intervals in ms, distances in m.
CREATE TABLE config (name TEXT PRIMARY KEY, value);
INSERT INTO config VALUES ('db_sync_cooldown', 900000);
INSERT INTO config VALUES ('managed_file_sync_cooldown', 3600000);
INSERT INTO config VALUES ('package_sync_cooldown', 3600000);
INSERT INTO config VALUES ('stats_upload_interval', 900000);
INSERT INTO config VALUES ('full_user_data_sync_cooldown', 1800000);
INSERT INTO config VALUES ('near_me_range', 50);
INSERT INTO config VALUES ('share_location_minimal_distance', 10);
INSERT INTO config VALUES ('telmeno_api_key', 'demo-telmeno-key');
INSERT INTO config VALUES ('telmeno_pdb_version', '1');
INSERT INTO config VALUES ('connect_profile_enabled', 1);

CREATE TABLE app_translation (lookup TEXT PRIMARY KEY, text TEXT);
INSERT INTO app_translation VALUES ('paid_session_warning', 'This session requires a paid conference pass. Check your registration before adding it.');
INSERT INTO app_translation VALUES ('session_registration_notice', 'Seats are limited: registration is required for this session.');

CREATE TABLE login_provider (id INTEGER PRIMARY KEY, name TEXT, enabled INTEGER DEFAULT 1);
INSERT INTO login_provider VALUES (1, 'Demo Expo account', 1);

-- Revisions applied from the backend (JRevisionResponse rewrites this table).
CREATE TABLE synced_revision (id INTEGER);

-- Files and images ----------------------------------------------------------------------------
CREATE TABLE file_resource (id INTEGER PRIMARY KEY, filename_full TEXT, full_path TEXT);
INSERT INTO file_resource VALUES (1, 'acme_robotics.png', 'images/exhibitors/');
INSERT INTO file_resource VALUES (2, 'blue_harbor.png', 'images/exhibitors/');
INSERT INTO file_resource VALUES (3, 'cedar_foods.png', 'images/exhibitors/');
INSERT INTO file_resource VALUES (4, 'cobot_x2.png', 'images/products/');

-- A splash screen's id is its purchased promo (whose images it shows); close_delay is in milliseconds.
CREATE TABLE splashscreen (id INTEGER PRIMARY KEY, filename TEXT NOT NULL, close_delay INTEGER, sequence INTEGER, weight INTEGER, is_random INTEGER DEFAULT 0);
INSERT INTO splashscreen VALUES (5, 'promos/demoexpo_splash_1080x1920.png', 3, 1, 1, 0);

-- Floor plans (exhibit halls) with their geolocation configuration ------------------------------
-- foreignid is the floor id of the map files (map<foreignid>.page, floorplan.<foreignid>.compile).
CREATE TABLE floorplan (id INTEGER PRIMARY KEY, foreignid TEXT UNIQUE, name TEXT, sequence INTEGER, image_width INTEGER, image_height INTEGER,
  altitude REAL, lat_x REAL, lat_y REAL, lon_x REAL, lon_y REAL, offset_x REAL, offset_y REAL, pixels_per_meter REAL, clockwise_rotation_degrees REAL);
-- Pixels from degrees (TelmeNoPositionConverter): x = lon_x*lon + lat_x*lat + offset_x, y = lon_y*lon + lat_y*lat + offset_y;
-- here lon = -87.62 (Hall B -87.618) + 0.0000012 * x and lat = 41.853 - 0.0000009 * y.
INSERT INTO floorplan VALUES (1, 'HallA', 'Hall A', 1, 2048, 1536, 0.0, 0.0, -1111111.1111111, 833333.3333333, 0.0, 73016666.6666667, 46503333.3333333, 8.0, 0.0);
INSERT INTO floorplan VALUES (2, 'HallB', 'Hall B', 2, 2048, 1536, 6.0, 0.0, -1111111.1111111, 833333.3333333, 0.0, 73015000.0000000, 46503333.3333333, 8.0, 0.0);

-- Booths: every shape of a floor plan that can be selected (exhibitor stands and session rooms).
-- foreignid is the shape id used in the floor-plan and lattice-point files.
CREATE TABLE booth (id INTEGER PRIMARY KEY, number TEXT, foreignid TEXT UNIQUE, floorplan TEXT);
INSERT INTO booth VALUES (1, '101', 'A101', 'HallA');
INSERT INTO booth VALUES (2, '102', 'A102', 'HallA');
INSERT INTO booth VALUES (3, '103', 'A103', 'HallA');
INSERT INTO booth VALUES (4, '104', 'A104', 'HallA');
INSERT INTO booth VALUES (5, '201', 'B201', 'HallB');
INSERT INTO booth VALUES (6, '202', 'B202', 'HallB');
INSERT INTO booth VALUES (7, '203', 'B203', 'HallB');
INSERT INTO booth VALUES (8, 'Main Stage', 'STAGE', 'HallA');
INSERT INTO booth VALUES (9, 'Room B1', 'RB1', 'HallB');

-- Geozones: places known to geolocation (objecttype Booth, Room or Marker), x/y in floor-plan pixels.
CREATE TABLE geozone (id INTEGER PRIMARY KEY, name TEXT, foreignid TEXT UNIQUE, floorplan TEXT, objecttype TEXT, x REAL, y REAL);
INSERT INTO geozone VALUES (1, 'Booth 101', 'A101', 'HallA', 'Booth', 300, 400);
INSERT INTO geozone VALUES (2, 'Booth 102', 'A102', 'HallA', 'Booth', 500, 400);
INSERT INTO geozone VALUES (3, 'Booth 103', 'A103', 'HallA', 'Booth', 700, 400);
INSERT INTO geozone VALUES (4, 'Booth 104', 'A104', 'HallA', 'Booth', 900, 400);
INSERT INTO geozone VALUES (5, 'Booth 201', 'B201', 'HallB', 'Booth', 300, 600);
INSERT INTO geozone VALUES (6, 'Booth 202', 'B202', 'HallB', 'Booth', 600, 600);
INSERT INTO geozone VALUES (7, 'Booth 203', 'B203', 'HallB', 'Booth', 900, 600);
INSERT INTO geozone VALUES (8, 'Main Stage', 'STAGE', 'HallA', 'Room', 1500, 900);
INSERT INTO geozone VALUES (9, 'Room B1', 'RB1', 'HallB', 'Room', 1500, 1000);
INSERT INTO geozone VALUES (10, 'Hall A Entrance', 'ENTRANCE_A', 'HallA', 'Marker', 1000, 1400);
INSERT INTO geozone VALUES (11, 'Cafe', 'CAFE_B', 'HallB', 'Marker', 1200, 300);

-- Marker pictures (marker_id = geozone id of a Marker).
CREATE TABLE marker_image (id INTEGER PRIMARY KEY, marker_id INTEGER, filename TEXT, lookupkey TEXT);
INSERT INTO marker_image VALUES (1, 11, 'markers/cafe.png', 'a1b2c3d4');

-- Exhibitors, products, deals -------------------------------------------------------------------
CREATE TABLE exhibitor (id INTEGER PRIMARY KEY, foreignid TEXT UNIQUE, name TEXT, description TEXT, website TEXT, logo_file_resource_id INTEGER);
INSERT INTO exhibitor VALUES (1, 'EX-1001', 'Acme Robotics', 'Collaborative robots for small factories.', 'https://acme-robotics.example', 1);
INSERT INTO exhibitor VALUES (2, 'EX-1002', 'Blue Harbor Analytics', 'Supply-chain dashboards and forecasting.', 'https://blueharbor.example', 2);
INSERT INTO exhibitor VALUES (3, 'EX-1003', 'Cedar Foods', 'Plant-based snacks and ingredients.', 'https://cedarfoods.example', 3);
INSERT INTO exhibitor VALUES (4, 'EX-1004', 'Delta Packaging', 'Recyclable packaging for food and retail.', 'https://deltapack.example', NULL);
INSERT INTO exhibitor VALUES (5, 'EX-1005', 'Evergreen Energy', 'Solar roofs and storage for warehouses.', 'https://evergreen.example', NULL);
INSERT INTO exhibitor VALUES (6, 'EX-1006', 'Fjord Logistics', 'Cold-chain freight across North America.', 'https://fjord.example', NULL);

CREATE TABLE exhibitor_booth (exhibitor_id INTEGER, booth_id INTEGER, PRIMARY KEY (exhibitor_id, booth_id));
INSERT INTO exhibitor_booth VALUES (1, 1);
INSERT INTO exhibitor_booth VALUES (2, 2);
INSERT INTO exhibitor_booth VALUES (3, 3);
INSERT INTO exhibitor_booth VALUES (3, 5);
INSERT INTO exhibitor_booth VALUES (6, 4);
INSERT INTO exhibitor_booth VALUES (4, 6);
INSERT INTO exhibitor_booth VALUES (5, 7);

-- booth_id is set for large products shown on the floor.
CREATE TABLE product (id INTEGER PRIMARY KEY, name TEXT, description TEXT, exhibitor_id INTEGER, booth_id INTEGER, file_resource_id INTEGER);
INSERT INTO product VALUES (1, 'CoBot X2', 'Six-axis collaborative arm, 5 kg payload.', 1, 1, 4);
INSERT INTO product VALUES (2, 'SunStack 40', 'Rooftop solar and battery kit.', 5, 7, NULL);
INSERT INTO product VALUES (3, 'Forecast Cloud', 'Demand forecasting service.', 2, NULL, NULL);

CREATE TABLE deal (id INTEGER PRIMARY KEY, name TEXT, description TEXT, exhibitor_id INTEGER);
INSERT INTO deal VALUES (1, '20% off CoBot X2 pre-orders', 'Show special, valid until June 11.', 1);

-- Sessions and speakers ------------------------------------------------------------------------
-- geozone_id is the room (geozone of objecttype Room). is_paid marks sessions that need the paid pass.
CREATE TABLE session (id INTEGER PRIMARY KEY, name TEXT, description TEXT, geozone_id INTEGER, starttime TEXT, endtime TEXT, registration_required INTEGER DEFAULT 0, is_paid INTEGER DEFAULT 0);
INSERT INTO session VALUES (1, 'Opening Keynote: Factories in 2030', 'How automation reshapes small manufacturers.', 8, '2026-06-09 09:00:00', '2026-06-09 10:00:00', 0, 0);
INSERT INTO session VALUES (2, 'Cobots on the Line', 'Hands-on workshop with collaborative robots.', 9, '2026-06-09 14:00:00', '2026-06-09 15:30:00', 1, 1);
INSERT INTO session VALUES (3, 'Forecasting Demand with Open Data', 'Practical forecasting for mid-size distributors.', 8, '2026-06-10 10:00:00', '2026-06-10 11:00:00', 0, 0);
INSERT INTO session VALUES (4, 'Packaging Without Plastic', 'Panel on recyclable packaging.', 9, '2026-06-10 15:00:00', '2026-06-10 16:00:00', 0, 0);
INSERT INTO session VALUES (5, 'Solar for Warehouses', 'Cost and payback of rooftop solar.', 9, '2026-06-11 10:00:00', '2026-06-11 11:00:00', 1, 0);
INSERT INTO session VALUES (6, 'Closing Panel: What We Learned', 'Wrap-up with the week''s speakers.', 8, '2026-06-11 16:00:00', '2026-06-11 17:00:00', 0, 0);

CREATE TABLE speaker (id INTEGER PRIMARY KEY, first_name TEXT, last_name TEXT, company TEXT, title TEXT);
INSERT INTO speaker VALUES (1, 'Maya', 'Okafor', 'Acme Robotics', 'CTO');
INSERT INTO speaker VALUES (2, 'Daniel', 'Reyes', 'Blue Harbor Analytics', 'Head of Data Science');
INSERT INTO speaker VALUES (3, 'Priya', 'Natarajan', 'Delta Packaging', 'Sustainability Lead');
INSERT INTO speaker VALUES (4, 'Tom', 'Lindqvist', 'Evergreen Energy', 'Solutions Engineer');

CREATE TABLE session_speaker (session_id INTEGER, speaker_id INTEGER, PRIMARY KEY (session_id, speaker_id));
INSERT INTO session_speaker VALUES (1, 1);
INSERT INTO session_speaker VALUES (2, 1);
INSERT INTO session_speaker VALUES (3, 2);
INSERT INTO session_speaker VALUES (4, 3);
INSERT INTO session_speaker VALUES (5, 4);
INSERT INTO session_speaker VALUES (6, 1);
INSERT INTO session_speaker VALUES (6, 2);
INSERT INTO session_speaker VALUES (6, 3);

-- Promotions: slot codes start with the slot type ("banner", "fullpage").
CREATE TABLE promo_slot (id INTEGER PRIMARY KEY, code TEXT UNIQUE, category_id INTEGER, display_frequency INTEGER);
INSERT INTO promo_slot VALUES (1, 'banner_home', NULL, 100);
INSERT INTO promo_slot VALUES (2, 'fullpage_exhibitor', NULL, 30);
INSERT INTO promo_slot VALUES (3, 'fullpage_category_10', 10, 50);
INSERT INTO promo_slot VALUES (4, 'fullpage_partners', NULL, 100);
INSERT INTO promo_slot VALUES (5, 'fullpage_splashscreen', NULL, 100);

CREATE TABLE purchased_promo (id INTEGER PRIMARY KEY, promo_slot_id INTEGER, exhibitor_id INTEGER, smart_action TEXT, display_weight INTEGER, close_delay INTEGER);
INSERT INTO purchased_promo VALUES (1, 1, 1, NULL, 1, 0);
INSERT INTO purchased_promo VALUES (2, 2, 2, 'openpage/exhibitorDetail/2', 1, 3);
INSERT INTO purchased_promo VALUES (3, 3, 3, NULL, 1, 0);
INSERT INTO purchased_promo VALUES (4, 4, 5, NULL, 1, 0);
INSERT INTO purchased_promo VALUES (5, 5, NULL, NULL, 1, 0);

-- type is the display orientation (portrait or landscape).
CREATE TABLE purchased_promo_image (id INTEGER PRIMARY KEY, purchased_promo_id INTEGER, filename TEXT, lookupkey TEXT, width INTEGER, height INTEGER, type TEXT);
INSERT INTO purchased_promo_image VALUES (1, 1, 'promos/acme_banner_640x100.png', 'f00d0001', 640, 100, 'portrait');
INSERT INTO purchased_promo_image VALUES (2, 1, 'promos/acme_banner_1280x100.png', 'f00d0002', 1280, 100, 'landscape');
INSERT INTO purchased_promo_image VALUES (3, 2, 'promos/blueharbor_full_1080x1920.png', 'f00d0003', 1080, 1920, 'portrait');
INSERT INTO purchased_promo_image VALUES (4, 3, 'promos/cedar_full_1080x1920.png', 'f00d0004', 1080, 1920, 'portrait');
INSERT INTO purchased_promo_image VALUES (5, 4, 'promos/evergreen_full_1080x1920.png', 'f00d0005', 1080, 1920, 'portrait');
INSERT INTO purchased_promo_image VALUES (6, 5, 'promos/demoexpo_splash_1080x1920.png', 'f00d0006', 1080, 1920, 'portrait');

-- Content and notifications -------------------------------------------------------------------
CREATE TABLE article (id INTEGER PRIMARY KEY, title TEXT, body TEXT, publish_date TEXT);
INSERT INTO article VALUES (1, 'Welcome to Demo Expo 2026', 'Badges are available at the Hall A entrance from 8 am.', '2026-06-01 09:00:00');
INSERT INTO article VALUES (2, 'Shuttle schedule', 'Shuttles to downtown hotels leave every 20 minutes.', '2026-06-08 12:00:00');

-- Read state of articles for a user who is not signed in (also created by the app at run time).
CREATE TABLE IF NOT EXISTS local_notification (article_id TEXT PRIMARY KEY, is_read INTEGER DEFAULT 0);

-- Proximity notifications, shown near the geozone with that foreign id.
CREATE TABLE geo_notification (id INTEGER PRIMARY KEY, foreign_id TEXT, message TEXT, action TEXT, start_time TEXT, end_time TEXT, enabled INTEGER DEFAULT 1);
INSERT INTO geo_notification VALUES (1, 'ENTRANCE_A', 'Welcome to Demo Expo! The keynote starts at 9:00 on the Main Stage.', 'openpage/sessionDetail/1', '2026-06-09 07:00:00', '2026-06-09 09:30:00', 1);
INSERT INTO geo_notification VALUES (2, 'CAFE_B', 'By the Hall B cafe: see Blue Harbor Analytics live.', 'openpage/exhibitorDetail/2', '2026-01-01 00:00:00', '2030-12-31 23:59:59', 1);

CREATE TABLE qrcode (id INTEGER PRIMARY KEY, qrc_data TEXT UNIQUE, targetid TEXT, smartaction_after_scan TEXT);
INSERT INTO qrcode VALUES (1, 'DEMOEXPO-EX-1001', '1', 'openpage/exhibitorDetail/1');

-- Signed-in user (filled by the user-data sync) ------------------------------------------------
CREATE TABLE users (id TEXT PRIMARY KEY, login TEXT, first_name TEXT, last_name TEXT, email TEXT);
CREATE TABLE registration_demog_answer (id INTEGER PRIMARY KEY, user_id TEXT, question TEXT, answer TEXT);

-- All user data (shortlist, visited, agenda, notes, scans, shared locations...), one generic table.
-- A row is deleted by setting delete_dt; it is dirty (to send) while update_dt > last_sync_dt or
-- last_sync_dt is NULL.
CREATE TABLE user_data (
  id INTEGER PRIMARY KEY AUTOINCREMENT, sherpa_key TEXT UNIQUE, class TEXT, group_name TEXT, target_type TEXT, target_id INTEGER,
  pl_bool INTEGER,
  pl_int INTEGER, pl_int2 INTEGER, pl_int3 INTEGER, pl_int4 INTEGER, pl_int5 INTEGER, pl_int6 INTEGER, pl_int7 INTEGER, pl_int8 INTEGER, pl_int9 INTEGER, pl_int10 INTEGER,
  pl_dt1 TEXT, pl_dt2 TEXT, pl_dt3 TEXT, pl_dt4 TEXT, pl_dt5 TEXT, pl_dt6 TEXT, pl_dt7 TEXT, pl_dt8 TEXT, pl_dt9 TEXT, pl_dt10 TEXT,
  pl_str1 TEXT, pl_str2 TEXT, pl_str3 TEXT, pl_str4 TEXT, pl_str5 TEXT, pl_str6 TEXT, pl_str7 TEXT, pl_str8 TEXT, pl_str9 TEXT, pl_str10 TEXT,
  user_id TEXT, ext_key TEXT, last_sync_dt INTEGER, create_dt INTEGER, update_dt INTEGER, delete_dt INTEGER,
  create_origin TEXT, update_origin TEXT, delete_origin TEXT);
CREATE INDEX user_data_target ON user_data (target_type, target_id, class, group_name);

-- Sample user data: a note on an exhibitor (pl_str1 its text, pl_dt1 its last edit), a scanned
-- badge in the scan history (pl_str1/pl_str2 its name and company, pl_str3 the lead's JSON), and an
-- appointment in the agenda (pl_str1..3 subject, place, description; pl_dt1/pl_dt2 begin and end in
-- the edition's time zone; pl_int2 the reminder's minutes before, -1 for none).
INSERT INTO user_data (sherpa_key, class, group_name, target_type, target_id, pl_str1, pl_dt1, create_dt, update_dt, last_sync_dt)
  VALUES ('sample-note-1', 'note', 'note', 'exhibitor', 2, 'Ask about the forecasting trial.', '2026-06-09 11:30:00', 1780992000, 1780992000, 1780992000);
INSERT INTO user_data (sherpa_key, class, group_name, target_type, target_id, pl_int, pl_str1, pl_str2, pl_str3, pl_dt1, create_dt, update_dt, last_sync_dt)
  VALUES ('sample-scan-1', 'scan', 'scan_history', 'user', 0, 1, 'Jordan Lee', 'Northwind Traders', '{"firstName":"Jordan","lastName":"Lee","company":"Northwind Traders"}', '2026-06-09 10:15:00', 1780992000, 1780992000, 1780992000);
INSERT INTO user_data (sherpa_key, class, group_name, target_type, target_id, pl_int, pl_int2, pl_str1, pl_str2, pl_str3, pl_dt1, pl_dt2, create_dt, update_dt, last_sync_dt)
  VALUES ('sample-agenda-1', 'scheduled', 'agenda', 'exhibitor', 1, 0, 15, 'Meet Acme Robotics', 'Booth A1', 'CoBot X2 pricing', '2026-06-09 14:00:00', '2026-06-09 14:30:00', 1780992000, 1780992000, 1780992000);
