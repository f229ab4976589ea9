package app.attachment.db;

public interface AttachmentDao {
}
