// Stand-in for JShare's Platform (cn.jiguang.share.android.api): the share target named in the
// PlatActionListener callbacks.
package cn.jiguang.share.android.api;

public class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
