package unnamed;

public interface Collector {

    Object collect(FlowSink collector, Continuation2 continuation);
}
