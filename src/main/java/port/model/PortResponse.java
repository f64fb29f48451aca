/*
 * Carries the result of one port operation: a PortResult status, a message, optional byte data and
 * read and write counts. A count of -1 means the operation reported no length.
 */
package port.model;

public class PortResponse {
    private PortResult status;
    private String message;
    private int readLength=-1;
    private int writeLength=-1;

    public PortResult getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getWriteLength() {
        return writeLength;
    }

    /**
     * The no-argument form describes an unknown error, with both counts at -1.
     */
    public PortResponse(){
        this.status=PortResult.UnknownError;
        this.message="Unknown error\n";
        this.readLength=-1;
        this.writeLength=-1;
    }

    /**
     * Both counts keep their field default of -1.
     */
    public PortResponse(PortResult status, String message){
        this.status=status;
        this.message=message;
    }

    /**
     * Example: WriteDataSuccess with length 12 sets writeLength to 12 while readLength stays -1;
     * any other status, such as WriteDataFailed, drops the length.
     */
    public PortResponse(PortResult status, String message, int length){
        this.status=status;
        this.message=message;
        switch (status){
            case WriteDataSuccess:
                this.writeLength=length;
                break;
            case ReadDataSuccess:
                this.readLength=length;
                break;
            default:break;
        }
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Set only through setData; otherwise it stays null.
     */
    private byte[] data;
}
