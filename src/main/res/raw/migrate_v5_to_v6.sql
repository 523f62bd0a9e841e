-- SmartDrive.db migration v5 to v6
ALTER TABLE Trips ADD COLUMN motReport_id INTEGER;
