// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt here): the base of an event receiver,
// whose methods annotated with @Subscribe get the SDK's events.
package cn.gundam.sdk.shell.even;

public class SDKEventReceiver {
}
