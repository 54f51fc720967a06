-- The show database of the sample edition (schema and rows).
CREATE TABLE user_data (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, target_type TEXT, target_id TEXT, data TEXT, creation_date TEXT, modification_date TEXT, deleted INTEGER DEFAULT 0, dirty INTEGER DEFAULT 0);
