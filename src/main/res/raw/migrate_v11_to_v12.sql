-- SmartDrive.db migration v11 to v12
ALTER TABLE Trips ADD COLUMN portalId VARCHAR;
