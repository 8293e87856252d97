package cn.ixvatra.chat.bean.resp;

/**
 * One chat topic a user can offer (ability) and whether the user offers it; two items are equal
 * when their topic is.
 */
public class ChatAbilityItem {

    public String ability;
    public boolean checked;

    public String getAbility() {
        return ability;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChatAbilityItem && java.util.Objects.equals(ability, ((ChatAbilityItem) o).ability);
    }

    @Override
    public int hashCode() {
        return ability == null ? 0 : ability.hashCode();
    }
}
