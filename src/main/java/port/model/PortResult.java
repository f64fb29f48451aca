/*
 * Outcomes that opening, closing, writing or reading a port can report, plus a catch-all error.
 */
package port.model;

public enum PortResult {
    OpenPortFailed,
    OpenPortSuccess,
    OpenPortRequestPermission,
    ClosePortFailed,
    ClosePortSuccess,
    WriteDataFailed,
    WriteDataSuccess,
    ReadDataSuccess,
    ReadDataFailed,
    UnknownError,
}
