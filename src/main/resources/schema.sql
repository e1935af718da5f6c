-- 后台日志表
CREATE TABLE IF NOT EXISTS admin_log (
	id VARCHAR(32) NOT NULL,
	user_id VARCHAR(32),
	content VARCHAR(1000),
	create_time DATETIME,
	PRIMARY KEY (id)
);

-- 定时任务
CREATE TABLE IF NOT EXISTS task (
	id VARCHAR(32) NOT NULL,
	name VARCHAR(100),
	cron VARCHAR(100),
	state INT,
	create_time DATETIME,
	modify_time DATETIME,
	PRIMARY KEY (id)
);
